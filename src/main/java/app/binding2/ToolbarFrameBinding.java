/*
 * Binds a layout of a Toolbar and a FrameLayout container under a root LinearLayout, passing all
 * three to the base. Nothing is bound after that: setVariable accepts any id, and executeBindings
 * only clears the flag that invalidateAll set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public final class ToolbarFrameBinding extends ToolbarContainerBinding {
    public long mDirtyFlags;
    /**
     * The toolbar goes to slot 1 and the container to slot 2; the root fills slot 0, so
     * mapBindings is asked for three slots.
     */
    public static final SparseIntArray viewIds;
    static {
        final SparseIntArray view = new SparseIntArray();
        view.put(R.id.toolbar, 1);
        view.put(R.id.container, 2);
        viewIds = view;
    }
    
    public ToolbarFrameBinding(final View view, DataBindingComponent bindComponent) {
        this(bindComponent, view, ViewDataBinding.mapBindings(
                bindComponent, view, 3, null, viewIds));
    }

    private ToolbarFrameBinding(DataBindingComponent bindComponent, final View view, final Object[] bindings) {
        // Slot 0, the root view, becomes rootLayout, which is why its tag is cleared through that
        // field below.
        super(bindComponent, view
                , (FrameLayout) bindings[2]
                , (LinearLayout) bindings[0]
                , (Toolbar) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        // Every id is reported as handled and the value is ignored.
        return true;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit; hasPendingBindings reports true from here until executeBindings clears
            // it.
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
}
