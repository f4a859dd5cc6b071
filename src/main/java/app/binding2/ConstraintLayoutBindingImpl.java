/*
 * Binds a layout whose only mapped view is its root ConstraintLayout. It accepts an action bar
 * view model under variable id 14 but binds nothing from it. As a result, executeBindings only
 * clears the dirty flags. The constructor and invalidateAll still schedule passes, but those
 * passes do no view work.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.adaptive.elements.AEActionBarViewModel;

public final class ConstraintLayoutBindingImpl extends ConstraintLayoutBinding {

  public ConstraintLayoutBindingImpl(View root, DataBindingComponent bindingComponent) {
    // mapBindings is asked for one slot. Slot 0 is the root, which is the layout kept as
    // rootLayout.
    super(bindingComponent, root
        , (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
    this.rootLayout.setTag(null);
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
    // Ids other than 14 return false. A value of the wrong type still throws ClassCastException at
    // the cast.
    if (14 == variableId) {
      // The layout binds nothing from this variable; only its type is checked.
      AEActionBarViewModel viewModel = (AEActionBarViewModel) variable;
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
      // Once the flags are zero, hasPendingBindings reports false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  // Dirty bits: 0x2 requests a full rebind.
  public long mDirtyFlags = 0xffffffffffffffffL;
}
