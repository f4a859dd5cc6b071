/*
 * Binds a layout whose only view is a MaterialRadioButton to EmptyContentBinding, which receives
 * no views. mapBindings is given one slot and no id table, so the radio button is found as the
 * root through its tag, the tag is then cleared, and the single rebind scheduled by the
 * constructor just resets the dirty flag.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

public final class RadioButtonItemBinding extends EmptyContentBinding {

	public long dirtyFlags = -1L;

	public RadioButtonItemBinding(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent
	) {
		this(bindingComponent, rootView,
				ViewDataBinding.mapBindings(bindingComponent, rootView, 1, null, null));
	}

	private RadioButtonItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView);

		((MaterialRadioButton) bindings[0]).setTag(null);

		setRootTag(rootView);

		invalidateAll();

	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return false
					|| (dirtyFlags) != 0;
		}
	}

	@Override
	public final boolean setVariable(int variableId, @Nullable Object variable)  {
		// Accepts every variable id and reports it as set while storing nothing.
		boolean variableSet = true;

		return variableSet;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		return false;
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {

			this.dirtyFlags = 0;
		}

	}
}
