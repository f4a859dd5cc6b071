/*
 * Binds a model-and-reference input pair. The element's key and value observable fields become
 * hints of the two input layouts, its description becomes helper text, and its click action's
 * image loads into the action icon. setVariable stores the element and sets a dirty bit,
 * onFieldChange reacts to changes in the two observable fields that executeBindings registers, and
 * executeBindings snapshots and clears the bits under the lock and updates only the views whose
 * masks match. Tapping the icon goes through the shared click listener into onClick, which sets
 * the element's state holder to true.
 */
package app.binding2;

import app.binding.chart.AppUtilsKt;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import dem2.droid.rs.erste.R;

import app.adaptive2.AbstractInputElement;
import app.adaptive2.ModelReferenceElement;
import app.action.AppUtils;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import hr.telleza.android.core.ui.widget.ActionImageView;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.ui.android.model.AEInputModelReference;

public final class ModelReferenceBinding extends FormInputBinding implements
		ClickHandler {
	/**
	 * Id-to-slot table: model field 4, reference field 5. The root is slot 0, and slots 1 to 3
	 * come from binding tags.
	 */
	public static final SparseIntArray sViewsWithIds;
	public final ClickListener mCallback27;
	/**
	 * Bits: 1 key field changed, 2 value field changed, 4 element replaced, 8 full refresh.
	 */
	public long mDirtyFlags = -1L;
	
	static {
		SparseIntArray sparseVectorialset = new SparseIntArray();
		sViewsWithIds = sparseVectorialset;
		sparseVectorialset.put(R.id.model, 4);
		sViewsWithIds.put(R.id.reference, 5);
	}

	public ModelReferenceBinding(View root, DataBindingComponent bindingComponent) {
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
}

private ModelReferenceBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
		// Passes the icon (3), model field (4), first layout (1), reference field (5) and second
		// layout (2) in the order the base constructor takes them.
		super(bindingComponent, root, (ActionImageView) bindings[3], (TextInputEditText) bindings[4], (AlignedTextInputLayout) bindings[1], (TextInputEditText) bindings[5], (AlignedTextInputLayout) bindings[2]);
		actionIcon.setTag((Object) null);
		((ConstraintLayout) bindings[0]).setTag((Object) null);
		firstInputLayout.setTag((Object) null);
		secondInputLayout.setTag((Object) null);
		setRootTag(root);
		// A single listener instance, routed back to this binding's onClick, that is attached to
		// the icon only on full refreshes (bit 8).
		mCallback27 = new ClickListener(1, 0, this);
		invalidateAll();
	}
	
	@Override
	public final void onClick(View v, int value) {
		AbstractInputElement abstractinputelement = mViewModel;
		// A click with no element bound does nothing.
		if ((abstractinputelement != null ? 1 : 0) != 0) {
			abstractinputelement.getStateHolder().setValue(Boolean.TRUE);
		}
	}

	/**
	 * Handles value-field changes: property id 0 sets bit 2, and any other id is ignored and
	 * returns false.
	 */
	public final boolean markDirty(int i) {
		if (i == 0) {
			synchronized (this) {
				mDirtyFlags |= 2L;
				return true;
			}
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		long l;
		ModelReferenceElement modelreferenceelement;
		synchronized (this) {
			l = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		modelreferenceelement = mViewModel;
		ImageInfo imageinfo = null;
		ObservableField observablefield = null;
		String s = null;
		String s1 = null;
		String s2 = null;
		// 0xf covers all four bits, and each inner mask then selects which derived values to
		// recompute.
		if ((0xfL & l) != 0L) {
			// The key mask 0xd is 1|4|8: the key field changed, the element changed, or a full
			// refresh is due. Registration on local slot 0 moves listening to the current key
			// field, or drops it when the element is null.
			if ((l & 0xdL) != 0L) {
				ObservableField observablefield1;
				if (modelreferenceelement != null) {
					observablefield1 = modelreferenceelement.keyField;
				} else {
					observablefield1 = null;
				}
				updateRegistration(0, observablefield1);
				if (observablefield1 != null) {
					s = (String) observablefield1.get();
				}
			}
			// 0xc is 4|8: the description and icon image depend only on the element, so changes to
			// the fields alone skip this block.
			if ((l & 0xcL) != 0L) {
				AEInputModelReference aeinputmodelreference = null;
				if (modelreferenceelement != null) {
					aeinputmodelreference = (AEInputModelReference) modelreferenceelement.getElement();
				}
				ActionAbstract actionabstract = null;
				if (aeinputmodelreference != null) {
					actionabstract = aeinputmodelreference.getClickAction();
					s2 = aeinputmodelreference.getDescription();
				}
				if (actionabstract != null) {
					imageinfo = actionabstract.getImage();
				}
			}
			// 0xe is 2|4|8 for the value field, which is registered on slot 1 so its changes reach
			// markDirty. Example: if the value field fires with flags 0, bit 2 is set; 2 & 0xe is
			// nonzero while 2 & 0xd and 2 & 0xc are zero, so only the first layout's hint is
			// rewritten.
			if ((l & 0xeL) != 0L) {
				if (modelreferenceelement != null) {
					observablefield = modelreferenceelement.valueField;
				}
				updateRegistration(1, observablefield);
				if (observablefield != null) {
					s1 = (String) observablefield.get();
				}
			}
		}
		if ((8L & l) != 0L) {
			actionIcon.setOnClickListener(mCallback27);
		}
		if ((0xcL & l) != 0L) {
			AppUtilsKt.loadImageInto(actionIcon, imageinfo, null, null, Boolean.FALSE);
			secondInputLayout.setHelperText(s2);
		}
		if ((0xeL & l) != 0L) {
			// The value text becomes the first layout's hint, while the key text becomes the
			// second layout's hint.
			firstInputLayout.setHint(s1);
		}
		if ((l & 0xdL) != 0L) {
			secondInputLayout.setHint(s);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 8L;
		}
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean flag = false;
		// Slot 1 (the value field) goes through markDirty, slot 0 (the key field) sets bit 1 for
		// property id 0, and other slots return false.
		if (localFieldId != 0) {
			if (localFieldId != 1) {
				return false;
			}
			ObservableField field = (ObservableField) object;
			return markDirty(fieldId);
		}
		ObservableField field = (ObservableField) object;
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 1L;
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		boolean flag = false;
		Object obj = variable;
		// Only variable id 14, the element, is accepted, and any other id returns false.
		if (14 == variableId) {
			flag = true;
			ModelReferenceElement modelreferenceelement = (ModelReferenceElement) obj;
			mViewModel = modelreferenceelement;
			synchronized (this) {
				mDirtyFlags = mDirtyFlags | 4L;
			}
			notifyPropertyChanged(14);
			super.requestRebind();
		}
		return flag;
	}
}
