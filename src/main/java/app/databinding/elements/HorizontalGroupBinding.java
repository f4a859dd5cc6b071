/*
 * Binds a layout whose single tagged view is a LinearLayout, which ViewPresenterBindingBase keeps
 * in its rootView field. An AEGroupHorizontalPresenter set through setVariable is stored in the
 * inherited presenter field. The constructor clears the layout's tag, tags the root and calls
 * invalidateAll, after which dirtyFlags stays nonzero until executeBindings clears it.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elements.groups.AEGroupHorizontalPresenter;

public final class HorizontalGroupBinding extends ViewPresenterBindingBase {

    public long dirtyFlags = -1L;

    public HorizontalGroupBinding(View rootView, DataBindingComponent bindingComponent) {
        // The field this.rootView ends up as the mapped LinearLayout, not the rootView parameter.
        // The parameter goes to ViewDataBinding as the binding root, and it is the view setRootTag
        // tags.
        super(rootView, (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, rootView, 1,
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
            // Id 11 stores the value as presenter and returns true. A non-null value of another
            // type throws ClassCastException before anything is stored.
            case 11:
                AEGroupHorizontalPresenter cast = (AEGroupHorizontalPresenter)variable;
                this.presenter = cast;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
