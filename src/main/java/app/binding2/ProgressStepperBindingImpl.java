/*
 * Binds a scroll view that wraps a progress container, and hands the container to the
 * LinearBinding base. Variable id 14 accepts a progress stepper view model, but nothing from it is
 * bound. Each pass therefore only clears the dirty flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.adaptive.elements.progressstepper.AEProgressStepperViewModel;

public final class ProgressStepperBindingImpl extends LinearBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The container has no binding tag, so it is found by id and placed in slot 1. Slot 0 is the
    // root ScrollView.
    sViewsWithIds.put(R.id.progressContainer, 1);
  }

  public ProgressStepperBindingImpl(View root, DataBindingComponent bindingComponent) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ProgressStepperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (LinearLayout) bindings[1]
        );
    ((ScrollView) bindings[0]).setTag(null);
    // The root ScrollView is not kept. Its tag is cleared above, and this call attaches the
    // binding to the root.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any other id returns false. A value of the wrong type throws at the cast.
    if (14 == variableId) {
      // The layout binds nothing from this variable; only its type is checked.
      AEProgressStepperViewModel viewModel = (AEProgressStepperViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Once the flags are zero, hasPendingBindings reports false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  // Dirty bits: 0x2 requests a full rebind.
  public long mDirtyFlags = 0xffffffffffffffffL;
}
