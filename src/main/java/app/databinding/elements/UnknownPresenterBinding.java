/*
 * Binds a layout with one tagged Space and keeps an AEUnknownPresenter from setVariable in the
 * inherited presenter field. The constructor clears the Space's tag, tags the root and requests a
 * first rebind. dirtyFlags, read and written under this object's lock, tracks whether that rebind
 * is still due.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elements.AEUnknownPresenter;

public final class UnknownPresenterBinding extends PresenterBindingBase {

    public long dirtyFlags = -1L;

    public UnknownPresenterBinding(View rootView, DataBindingComponent bindingComponent) {
        super(bindingComponent, rootView);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, rootView, 1, null, null);
        ((Space) bindings[0]).setTag(null);
        this.setRootTag(rootView);
        this.invalidateAll();
    }

    /**
     * Clearing dirtyFlags is the whole pass. No view is updated, and hasPendingBindings turns
     * false afterwards.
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
            // Id 11 stores the value and returns true; for any other id presenter is left
            // unchanged.
            case 11:
                AEUnknownPresenter cast = (AEUnknownPresenter)variable;
                this.presenter = cast;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
