/*
 * Binds a toolbar layout whose root view is the toolbar itself. No value is pushed to it, so each
 * rebind pass only clears the pending flag.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.AEToolbarView;

public final class ToolbarBindingImpl extends ToolbarBinding {
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    // 0x1: full rebind
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    public ToolbarBindingImpl(View view, DataBindingComponent bindingComponent) {
        // A single slot and no id map: index 0 is the root view, cast to AEToolbarView. The field
        // initializer has already run by this point, so invalidateAll replaces the all-ones flags
        // with 0x1.
        super(bindingComponent, view,
                (AEToolbarView) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.toolbar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
