/*
 * Binds a layout whose one tagged view is a Space; nothing from that view is kept after
 * construction. The constructor clears the Space's tag, tags the root with this binding and
 * requests a first rebind. dirtyFlags, guarded by this object's lock, says whether executeBindings
 * is still due.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.observers.ElementView;

public final class SpaceGroupBinding extends SpaceBindingBase {

    public long dirtyFlags = -1L;

    public SpaceGroupBinding(View rootView, DataBindingComponent bindingComponent) {
        super(bindingComponent, rootView);
        // The single mapped slot must be a Space, or the cast throws ClassCastException.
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
            // Id 14 returns true once the value casts to ElementView; any other id returns false.
            case 14:
                ElementView cast = (ElementView)variable;
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
