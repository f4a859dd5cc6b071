/*
 * Binds a layout with one tagged Space, on top of SpaceSecondaryBindingBase. The constructor
 * clears the Space's tag, tags the root and calls invalidateAll. dirtyFlags is then 2 until
 * executeBindings sets it to 0, and hasPendingBindings reports true only while it is nonzero.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elements.AEBroadcastReceiverPresenter;

public final class SpacePresenterBinding extends SpaceSecondaryBindingBase {

    /**
     * Starts at -1, with all bits set, but the constructor's call to invalidateAll overwrites it
     * with 2.
     */
    public long dirtyFlags = -1L;

    public SpacePresenterBinding(View rootView, DataBindingComponent bindingComponent) {
        super(bindingComponent, rootView);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, rootView, 1, null,
                null);
        ((Space) bindings[0]).setTag(null);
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
            // Id 11 returns true after the cast to AEBroadcastReceiverPresenter; any other id
            // returns false.
            case 11:
                AEBroadcastReceiverPresenter cast = (AEBroadcastReceiverPresenter)variable;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
