/*
 * Binds a row whose start and end views both report clicks to the bound item, which emits the
 * clicked view's id on its activationEvent. The arrow image is located by id rather than by a
 * binding tag. The only view work is attaching the two click listeners on a full rebind. A new
 * item only marks a bit, because the listeners read the item at click time.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewmodel.ErsteViewModel;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import dem2.droid.rs.erste.R;

public final class ArrowLayoutBinding extends ImageOverlayBinding implements ClickHandler {
  /**
   * Maps R.id.arrow to slot 3 so that mapBindings finds this untagged view.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public final ClickListener secondClickListener;

  public final ClickListener firstClickListener;

  public long dirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.arrow, 3);
  }

  public ArrowLayoutBinding(View root, DataBindingComponent bindingComponent) {
    // Four slots: the root at 0, the two linear layouts at 1 and 2, and the arrow at 3.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ArrowLayoutBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[3], (LinearLayout) bindings[1], (LinearLayout) bindings[2]);
    this.startView.setTag(null);
    this.endView.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners
    this.secondClickListener = new ClickListener(2, 0, this);
    this.firstClickListener = new ClickListener(1, 0, this);
    invalidateAll();
  }

  @Override
  public final void onClick(View view, int sourceId) {
    switch (sourceId) {
      case 1: {
        ErsteViewModel item = (ErsteViewModel) this.item;
        if (item != null && view != null) {
          view.getId();
          int viewId = view.getId();
          item.activationEvent.emit(viewId);
        }
        break;
      }
      case 2: {
        ErsteViewModel item = (ErsteViewModel) this.item;
        if (item != null && view != null) {
          view.getId();
          int viewId = view.getId();
          item.activationEvent.emit(viewId);
        }
        break;
      }
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      this.item = (ErsteViewModel) variable;
      synchronized(this) {
        dirtyFlags |= 0x1L;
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
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.startView.setOnClickListener(firstClickListener);
      this.endView.setOnClickListener(secondClickListener);
    }
  }
}
