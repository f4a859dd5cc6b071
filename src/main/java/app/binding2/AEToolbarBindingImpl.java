/*
 * Binds a layout whose only mapped view is an AEToolbarView. The constructor finds the toolbar,
 * ties the binding to its root and schedules a first pass. Each later pass only clears the pending
 * flag, because no variable or observable value feeds any view.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import hr.telleza.android.core.ui.widget.AEToolbarView;

public final class AEToolbarBindingImpl extends AEToolbarBinding {

    /**
     * Starts with every bit set, so the binding reports pending work from creation until
     * invalidateAll narrows it to the single bit 0x1.
     */
    public long dirtyFlags = -1;

    public AEToolbarBindingImpl(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, (AEToolbarView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
