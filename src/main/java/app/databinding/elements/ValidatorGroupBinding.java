/*
 * Binds a layout with one tagged LinearLayout and keeps an AEGroupValidatorPresenter from
 * setVariable as the inherited presenter. The constructor clears the layout's tag and tags the
 * root so the binding can be found from that view, then calls invalidateAll. dirtyFlags then stays
 * 2 until executeBindings resets it to 0.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elements.groups.AEGroupValidatorPresenter;

public final class ValidatorGroupBinding extends PresenterBindingBase {

    public long dirtyFlags = -1L;

    public ValidatorGroupBinding(View rootView, DataBindingComponent bindingComponent) {
        super(bindingComponent, rootView);
        // Only index 0 exists, because mapBindings is asked for one binding, and that slot must be
        // a LinearLayout.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, rootView, 1, null,
                null);
        ((LinearLayout) bindings[0]).setTag(null);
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

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled;
        switch(variableId) {
            // A non-null value of another type throws ClassCastException before presenter changes;
            // null is stored as is.
            case 11:
                AEGroupValidatorPresenter cast = (AEGroupValidatorPresenter)variable;
                this.presenter = cast;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
