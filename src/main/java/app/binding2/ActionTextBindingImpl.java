/*
 * Binds a single text view to an action, showing the action's label as the text and loading the
 * action's image into the same view. setAction stores the action, sets dirty bit 0x1 and schedules
 * a rebind. invalidateAll sets bit 0x2. executeBindings takes the flags and clears them under the
 * lock, then applies the label and the image when either bit is set.
 */
package app.binding2;

import app.binding.chart.AppUtilsKt;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.action.AppUtils;

import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;

public final class ActionTextBindingImpl extends ActionTextBinding {

  public ActionTextBindingImpl(View root, DataBindingComponent bindingComponent) {
    // mapBindings is asked for one slot, and slot 0 is the root. The root is therefore the text
    // view itself, cast here.
    super(bindingComponent, root
        , (AppCompatTextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
    // Clears the tag that mapBindings matched on. setRootTag then attaches this binding to the
    // root.
    this.actionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // This replaces the flags rather than ORing them. Bit 0x2 alone is enough because
        // executeBindings tests the mask 0x3, which also covers a pending 0x1.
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
    // Only variable id 1 is accepted. Any other id returns false and changes nothing. A value that
    // is not an ActionAbstract throws ClassCastException at the cast inside setAction.
    if (1 == variableId) {
      setAction((ActionAbstract) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public final void setAction(ActionAbstract Action) {
        this.action = Action;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and reset inside the lock. A setAction that arrives during this pass
      // sets a fresh bit and schedules another pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String actionLabel = null;
    ImageInfo actionImage = null;
    ActionAbstract action = this.action;

    if ((dirtyFlags & 0x3L) != 0) {
                // With a null action, both the label and the image stay null. For example, flags
                // 0x1 with action null clear the text and pass a null image.
                if (action != null) {
                    actionLabel = action.getLabel();
                    actionImage = action.getImage();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.actionText, actionLabel);
        // The fourth argument is a placeholder's resource id: the image's start gravity
        // (8388611) is none.
        AppUtilsKt.loadImageInto(this.actionText, actionImage, null, null, null);
    }
  }

  // Dirty bits: 0x1 action changed, 0x2 full rebind.
  public long mDirtyFlags = 0xffffffffffffffffL;
}
