/*
 * Binds one checkbox row to a CheckboxVm. The checkbox mirrors the view model's observable checked
 * flag, the label shows the element's checkbox label, and tapping the row toggles the flag and
 * runs the element's action for the new state. setVariable, onFieldChange and invalidateAll each
 * set their own dirty bit, and executeBindings updates only the views those bits touch. The
 * checked flag is observed through local field 0, which is re-registered on every rebind so a new
 * view model's flag replaces the old one.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.checkbox.MaterialCheckBox;

import handlers.ActionHandler;
import app.adaptive.bindings.CheckboxVm;
import app.binding.text.TextBindingAdapter;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.AdaptiveElement;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.AEInputCheckbox;

public final class CheckboxRowItemBinding extends CheckboxRowBinding
		implements ClickHandler {

	@Nullable
	public static final SparseIntArray sViewsWithIds =
			new SparseIntArray();
	static {
		// Only the flag image is found by view id, at slot 3; slots 0 to 2 are the root, checkbox
		// and label.
		sViewsWithIds.put(R.id.flag, 3);
	}
	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final TextView labelView;
	@Nullable
	public final ClickListener rowClickListener;
	public final TwoWayListener checkboxJavaLangObjectNullCheckedListener = new TwoWayListener(this, 2);
	public long dirtyFlags = -1L;

	public CheckboxRowItemBinding(@NonNull View rootView, @NonNull DataBindingComponent bindingComponent
	) {
		this(bindingComponent, rootView,
				ViewDataBinding.mapBindings(bindingComponent, rootView, 4, null, sViewsWithIds));
	}

	private CheckboxRowItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
		super(bindingComponent, rootView, (MaterialCheckBox) bindings[1], (ImageView) bindings[3]);

		this.checkBox.setTag(null);

		this.rootLayout = (LinearLayout) bindings[0];

		this.rootLayout.setTag(null);

		this.labelView = (TextView) bindings[2];

		this.labelView.setTag(null);

		setRootTag(rootView);

		this.rowClickListener = new ClickListener(1, 0, this);

		invalidateAll();

	}

	@Override
	public final void invalidateAll() {
		synchronized(this) {
			// Bit 2 alone gives a full rebind: masks 0x7 and 0x6 both include it, and 0x4 attaches
			// the listeners.
			dirtyFlags = 0x4L;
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
		boolean variableSet = true;
		if (14 == variableId) {

			this.mViewModel = (CheckboxVm) variable;

			synchronized(this) {

				// Bit 1 marks a new view model, which refreshes both the checked state under mask
				// 0x7 and the label under mask 0x6.
				dirtyFlags |= 0x2L;
			}

			notifyPropertyChanged(14);

			super.requestRebind();
		}
		else {

			variableSet = false;
		}

		return variableSet;
	}

	@Override
	public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelChecked((ObservableBoolean) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelChecked(ObservableBoolean viewModelChecked, int fieldId) {
		// Only field id 0 counts as a change of the flag; returning true lets the library schedule
		// a rebind, and bit 0 then refreshes just the checked state.
		if (fieldId == 0) {
			synchronized(this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {

			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}

		CheckboxVm viewModel = mViewModel;
		boolean viewModelCheckedChecked = false;
		@Nullable
		StyledString viewModelElementLabel = null;

		if ((dirtyFlags & 0x7L) != 0) {

			// viewModel.checked
			ObservableBoolean viewModelChecked = null;

			if (viewModel != null) {

				viewModelChecked = viewModel.getChecked();
			}

			// Registering even a null flag drops the observer on the previous view model's flag,
			// so its later changes no longer reach onFieldChange.
			updateRegistration(0, viewModelChecked);

			if (viewModelChecked != null) {

				viewModelCheckedChecked = viewModelChecked.get();
			}
			// Example: a change of the checked flag alone leaves the flags at 1, so 1 & 6 is 0 and
			// the label is not re-read.
			if ((dirtyFlags & 0x6L) != 0) {

				// viewModel.getElement()
				AEInputCheckbox viewModelElement = null;

				if (viewModel != null) {

					// The element must be an AEInputCheckbox, or this cast throws.
					viewModelElement = (AEInputCheckbox) viewModel.getElement();
				}

				if (viewModelElement != null) {

					viewModelElementLabel = viewModelElement.getCheckboxLabel();
				}
			}
		}
		if ((dirtyFlags & 0x7L) != 0) {

			CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelCheckedChecked);
		}
		if ((dirtyFlags & 0x4L) != 0) {

			// Listeners are attached only on a full invalidate, since they do not depend on the
			// view model.
			CompoundButtonBindingAdapter.setListeners(this.checkBox, null, this.checkboxJavaLangObjectNullCheckedListener);
			this.rootLayout.setOnClickListener(this.rowClickListener);
		}
		if ((dirtyFlags & 0x6L) != 0) {

			// With no view model or element, a null label is passed to setStyledText.
			TextBindingAdapter.setStyledText(this.labelView, viewModelElementLabel);
		}
	}

	// Listener Stub Implementations

	@Override
	public final void onClick(View view, int sourceId) {

		// Reads the view model when clicked, so taps made while none is set are ignored.
		CheckboxVm viewModel = mViewModel;

		boolean viewModelJavaLangObjectNull = false;


		viewModelJavaLangObjectNull = (viewModel) != (null);
		if (viewModelJavaLangObjectNull) {

			ObservableBoolean viewModelChecked = viewModel.getChecked();

			// toggle the state, report it, then run the action for the new state
			viewModelChecked.set(!viewModelChecked.get());

			// Reports the new state as the text "true" or "false".
			viewModel.setValue(String.valueOf(viewModelChecked.get()));

			boolean viewModelCheckedChecked = viewModelChecked.get();
			ActionHandler actionHandler = viewModel.getScreen();
			AdaptiveElement element = viewModel.getElement();

			// Example: tapping an unchecked row makes it checked, reports "true" and runs the
			// click action; a second tap reports "false" and runs the secondary action, each only
			// when that action is non-null.
			if (viewModelCheckedChecked) {

				ActionAbstract checkedAction = ((AEInputCheckbox) element).getClickAction();
				if (checkedAction != null) {

					actionHandler.handleAction(checkedAction);
				}
			}
			else {

				ActionAbstract uncheckedAction = ((AEInputCheckbox) element).getSecondaryAction();
				if (uncheckedAction != null) {

					actionHandler.handleAction(uncheckedAction);
				}
			}
		}
	}
	// dirty flag
	// flag mapping
	//   bit 0 for checked
	//   bit 1 for viewModel
	//   bit 2 for checkboxJavaLangObjectNullCheckedListener, rowClickListener
}
