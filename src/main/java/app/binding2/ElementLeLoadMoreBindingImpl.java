/*
 * Concrete binding for the load-more element that binds no data. The constructor clears the root
 * FrameLayout's tag and marks the binding dirty, and executeBindings only clears that flag.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ElementLeLoadMoreBindingImpl extends ElementLeLoadMoreBinding {
    public long mDirtyFlags;

    public ElementLeLoadMoreBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        // Only one slot, the root, is needed, and no id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ElementLeLoadMoreBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root);
        this.mDirtyFlags = -1L;
        ((FrameLayout) array[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, 0x1, is enough because there is no variable to track.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // This returns true for any id and stores nothing.
        return true;
    }
}
