/*
 * Binds a layout whose root is a single LinearLayout, passed to the base as its container. No
 * views are updated: setVariable accepts id 14, and executeBindings only clears the pending flags.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.ProgressBarsVm;

public final class SingleLayoutBinding extends HorizontalProgressBarsBinding {
    public long mDirtyFlags;

    public SingleLayoutBinding(final View view, DataBindingComponent bindComponent) {
        super(bindComponent
                , view
                , (LinearLayout) ViewDataBinding.mapBindings(
                        bindComponent, view, 1, null, null)[0]);
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 is set, though executeBindings reads no bit; it only keeps
            // hasPendingBindings true until the next pass.
            this.mDirtyFlags = 2;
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
    public boolean setVariable(final int variableId, final Object o) {
        boolean b = true;
        // Returns true for id 14 and false for every other id; a value that is not a
        // ProgressBarsVm throws ClassCastException.
        if (14 == variableId) {
            // the view model is type-checked but not kept
            final ProgressBarsVm viewModel = (ProgressBarsVm) o;
        }
        else {
            b = false;
        }
        return b;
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
