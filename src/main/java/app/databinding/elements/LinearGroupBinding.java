/*
 * Binds a layout whose single tagged view is a LinearLayout, held in the inherited container
 * field. The constructor clears that view's tag, tags the root with this binding and only then
 * calls invalidateAll. dirtyFlags then records whether the requested rebind pass is still pending.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel;

public final class LinearGroupBinding extends LinearContainerBindingBase {

    public long dirtyFlags = -1L;

    public LinearGroupBinding(View rootView, DataBindingComponent bindingComponent) {
        super(bindingComponent, rootView,
                (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, rootView, 1,
                        null, null)[0]
        );
        container.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    /**
     * executeBindings writes nothing to any view. It only marks the pass as done, so
     * hasPendingBindings turns false.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled;
        switch(variableId) {
            // Here id 14 is the accepted one and returns true; every other id, 11 included,
            // returns false.
            case 14:
                AEGroupAbstractViewModel cast = (AEGroupAbstractViewModel)variable;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
