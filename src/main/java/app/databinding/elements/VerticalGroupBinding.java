/*
 * Binds a layout whose one tagged view is a LinearLayout, kept by ViewPresenterBindingBase in
 * rootView. An AEGroupVerticalPresenter from setVariable is stored as presenter. The constructor
 * clears that layout's tag, tags the root and requests a first rebind, and dirtyFlags, under this
 * object's lock, tracks whether executeBindings is still due.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elements.groups.AEGroupVerticalPresenter;

public final class VerticalGroupBinding extends ViewPresenterBindingBase {

    public long dirtyFlags = -1L;

    public VerticalGroupBinding(View rootView, DataBindingComponent bindingComponent) {
        // The constructor's rootView goes to ViewDataBinding as the binding root, while the field
        // this.rootView receives the mapped LinearLayout. setRootTag below uses the parameter.
        super(rootView,
                (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, rootView, 1,
                        null, null)[0], bindingComponent);
        ((LinearLayout) this.rootView).setTag(null);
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
            // Id 11 stores the cast value and returns true; any other id returns false and leaves
            // presenter unchanged.
            case 11:
                AEGroupVerticalPresenter cast = (AEGroupVerticalPresenter)variable;
                this.presenter = cast;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
