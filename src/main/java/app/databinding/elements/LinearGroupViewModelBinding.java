/*
 * Binds a layout with one tagged LinearLayout and keeps an AEGroupViewModel set through
 * setVariable as the inherited presenter. The constructor clears the mapped view's tag, tags the
 * root and requests a first rebind. dirtyFlags, guarded by this object's lock, tells
 * hasPendingBindings whether executeBindings has run since then.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.screen.observers.AEGroupViewModel;

public final class LinearGroupViewModelBinding extends PresenterBindingBase {

    public long dirtyFlags = -1L;

    public LinearGroupViewModelBinding(View rootView, DataBindingComponent bindingComponent) {
        super(bindingComponent, rootView);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, rootView, 1, null, null);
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

        // requestRebind is called after the synchronized block ends, so the lock is not held while
        // the rebind is scheduled.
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
            // Id 14 stores the cast value and returns true; a value of the wrong type throws
            // ClassCastException.
            case 14:
                AEGroupViewModel cast = (AEGroupViewModel)variable;
                this.presenter = cast;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
