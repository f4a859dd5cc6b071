/*
 * Holds a message row layout spread over several root views. It maps a container, a line, an icon,
 * a message text and an action button, but it binds no values, so a rebind only clears the dirty
 * flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import dem2.droid.rs.erste.R;

public final class MessageRowBinding
  extends MessageRowBindingBase
{
  /**
   * View ids go to slots 1 to 4; slot 0 is the tagged ConstraintLayout container.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  public long mDirtyFlags = -1L;
  
  static
  {
    sViewsWithIds.put(R.id.line, 1);
    sViewsWithIds.put(R.id.icon, 2);
    sViewsWithIds.put(R.id.message, 3);
    sViewsWithIds.put(R.id.btn_action, 4);
  }
  
  public MessageRowBinding(DataBindingComponent component, View[] views)
  {
    this(component, views, ViewDataBinding.mapBindings(component, views, 5, null, sViewsWithIds));
  }
  
  private MessageRowBinding(DataBindingComponent component, View[] views, Object[] bindings)
  {
    // views[0] becomes the root handed to the superclass, so the array must hold at least one
    // view.
    super(component, views[0], (MaterialTextView)bindings[4], (AppCompatImageView)bindings[2], (View)bindings[1], (MaterialTextView)bindings[3], (ConstraintLayout)bindings[0]);
    this.container.setTag(null);
    // Tags every root in the array, not only views[0].
    setRootTag(views);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, Object variable)
  {
    // Returns true for every id and stores nothing.
    return true;
  }
}
