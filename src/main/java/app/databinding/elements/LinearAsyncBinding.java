/*
 * Binds a layout with one tagged LinearLayout and stores an AEGroupAsyncPresenter passed to
 * setVariable in the inherited presenter field. The constructor maps that view, clears its tag,
 * tags the root and requests a first rebind. dirtyFlags is 2 after invalidateAll and 0 after
 * executeBindings, and hasPendingBindings is true only while it is nonzero.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elements.groups.AEGroupAsyncPresenter;

public final class LinearAsyncBinding extends PresenterBindingBase {

    public long dirtyFlags = -1L;

    public LinearAsyncBinding(View rootView, DataBindingComponent bindingComponent) {
        super(bindingComponent, rootView);
        // The mapped LinearLayout is used only to clear its tag; the binding keeps no reference to
        // it.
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
            // Id 11 stores the cast value and returns true; any other id leaves presenter as it
            // was and returns false.
            case 11:
                AEGroupAsyncPresenter cast = (AEGroupAsyncPresenter)variable;
                this.presenter = cast;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
