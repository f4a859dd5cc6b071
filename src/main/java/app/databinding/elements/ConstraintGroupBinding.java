/*
 * Binds a layout whose single tagged view is a ConstraintLayout, kept in the inherited container
 * field. The constructor maps that view, clears its tag, tags the root with this binding and calls
 * invalidateAll, so a first rebind is requested at once. dirtyFlags, read and written under this
 * object's lock, then tracks whether executeBindings still has to run.
 */
package app.databinding.elements;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elements.groups.AEGroupConstraintPresenter;

public final class ConstraintGroupBinding extends ConstraintBindingBase {

    public long dirtyFlags = -1L;

    public ConstraintGroupBinding(View rootView, DataBindingComponent bindingComponent) {
        // With a count of 1, mapBindings returns a one-slot array whose slot 0 must be a
        // ConstraintLayout, or the cast throws ClassCastException.
        super(bindingComponent, rootView,
                (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, rootView, 1,
                        null, null)[0]
        );
        this.container.setTag(null);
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
        // Only id 11 is accepted and returns true. A non-null value that is not an
        // AEGroupConstraintPresenter throws ClassCastException, while null passes the cast.
        switch(variableId) {
            case 11:
                AEGroupConstraintPresenter cast = (AEGroupConstraintPresenter)variable;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
