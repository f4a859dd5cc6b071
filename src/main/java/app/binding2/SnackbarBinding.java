/*
 * Binds a layout whose root FrameLayout contains a SnackbarView found by id. It keeps no variables
 * and updates no views: the flags only mark a pending pass, setVariable accepts any id, and
 * executeBindings clears the flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.widget.SnackbarView;

public final class SnackbarBinding extends SnackbarBaseBinding {

    public long mDirtyFlags;
    /**
     * Maps the snackbar id to slot 1; slot 0 is the root, so mapBindings is asked for two slots.
     */
    public static final SparseIntArray viewIds;
    static {
        final SparseIntArray view = new SparseIntArray();
        view.put(R.id.snackbar, 1);
        viewIds = view;
    }
    
    public SnackbarBinding(final View view, DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(
                dataBindingComponent, view, 2, null, viewIds));
    }

    private SnackbarBinding(DataBindingComponent dataBindingComponent, final View view, final Object[] bindings) {
        super(dataBindingComponent, view
                , (SnackbarView) bindings[1]);
        // The -1 is overwritten by invalidateAll a few lines below, so the flag is 1 once
        // construction finishes.
        this.mDirtyFlags = -1;
        ((FrameLayout) bindings[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit; hasPendingBindings stays true until executeBindings resets it to zero.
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
    public boolean setVariable(final int variableId, final Object o) {
        // Returns true for every id without storing the value.
        return true;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
}
