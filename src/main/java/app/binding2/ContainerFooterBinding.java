/*
 * Concrete binding for a layout whose relative-layout root holds a container and a footer. It has
 * no variables and no observed fields, so its dirty flag only tracks whether the first pass has
 * run after construction or invalidateAll.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public final class ContainerFooterBinding extends LinearFrameBinding {
	/**
	 * Maps view ids to binding slots: the container goes to 1 and the footer to 2, while slot 0 is
	 * the root.
	 */
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags = -1L;
	
	static {
		SparseIntArray sparseVectorialset = new SparseIntArray();
		sViewsWithIds = sparseVectorialset;
		sparseVectorialset.put(R.id.container, 1);
		sViewsWithIds.put(R.id.footer, 2);
	}

	public ContainerFooterBinding(View root, DataBindingComponent bindingComponent) {
		// Three slots are requested: the root plus the two id-mapped views.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}

	private ContainerFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, (LinearLayout) bindings[1], (FrameLayout) bindings[2]);
		((RelativeLayout) bindings[0]).setTag((Object) null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Nothing is bound, so clearing the flag is the whole pass, and after it
			// hasPendingBindings reports false.
			this.mDirtyFlags = 0L;
			return;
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
			// Setting the flag to 1 is enough to make hasPendingBindings true until the next
			// executeBindings.
			mDirtyFlags = 1L;
		}
		super.requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		// Returns true for any id without storing the value.
		return true;
	}
}
