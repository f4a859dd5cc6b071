/*
 * Binds a layout that has only a root view and no variables. The constructor maps the root, clears
 * its tag and queues a pass; executeBindings just clears the pending flag, and setVariable returns
 * true for any id without storing anything.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class EmptyViewBinding extends EmptyBinding {
    public long mDirtyFlags;
    public EmptyViewBinding(final View view, final DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view,
                ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private EmptyViewBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view);
        this.mDirtyFlags = -1;
        ((View) bindings[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object o) {
        // Accepts every id and keeps nothing.
        return true;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit; hasPendingBindings reports true from here until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
}
