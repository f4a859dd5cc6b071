/*
 * Binds a layout holding a single Space view. setVariable accepts id 14 and stores it in the
 * presenter field without marking anything dirty or requesting a rebind. executeBindings only
 * clears the flags, so no view depends on the presenter.
 */
package app.binding2;

import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;

import app.adaptive.bindings.ValueElementVm;
import app.databinding.elements.PresenterBindingBase;

public final class SpacerBinding extends PresenterBindingBase {

    public long dirtyFlags = -1;

    public SpacerBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        // One slot: index 0 is the Space view, whose tag is cleared right after.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        ((Space) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full rebind; nothing in this class sets any other bit.
            dirtyFlags = 0x2L;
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
        if (14 == variableId) {
            presenter = (ValueElementVm) variable;
        } else {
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
