/*
 * Binds the navigation activity layout, which exposes only its toolbar to the base binding and has
 * no variables or observed fields. The constructor maps the view tree once, hands the toolbar on,
 * clears the root's tag and marks everything dirty; the rebind that follows only clears the dirty
 * flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public final class ActivityNavigationBindingImpl extends ActivityNavigationBinding {

	/**
	 * Maps the toolbar's view id to slot 1 of the array filled by mapBindings; slot 0 holds the
	 * root LinearLayout.
	 */
	@Nullable
	public static final SparseIntArray sViewsWithIds =
			new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.toolbar, 1);
	}
	/**
	 * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
	 * narrows it to 1.
	 */
	public long dirtyFlags = -1L;

	public ActivityNavigationBindingImpl(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent
	) {
		this(bindingComponent, rootView,
				ViewDataBinding.mapBindings(bindingComponent, rootView, 2, null, sViewsWithIds));
	}

	private ActivityNavigationBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView, (Toolbar) bindings[1]);

		((LinearLayout) bindings[0]).setTag(null);

		setRootTag(rootView);

		invalidateAll();

	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			dirtyFlags = 1L;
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
		// Accepts any variable id and reports it as set, though nothing is stored.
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
