/*
 * Binds a layout whose single tagged view is a LinearLayout, kept as the inherited container. The
 * constructor clears that view's tag, tags the root and calls invalidateAll. From then on
 * dirtyFlags is 2 while a rebind is pending and 0 once executeBindings has run.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel;

public final class LinearSecondaryGroupBinding extends LinearSecondaryBindingBase {

    public long dirtyFlags = -1L;

    public LinearSecondaryGroupBinding(View rootView, DataBindingComponent bindingComponent) {
        super(bindingComponent, rootView,
                (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, rootView, 1,
                        null, null)[0]
        );
        container.setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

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

    /**
     * The super constructor is given 0 observable fields, so there is no field change to react to.
     * Returning false requests no rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled;
        switch(variableId) {
            // Id 14 returns true once the cast succeeds; any other id returns false.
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
