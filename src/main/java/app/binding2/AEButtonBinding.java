/*
 * Binds an AEButton element to one AppCompatButton, setting the button style and the text from the
 * button's action label. The presenter arrives through variable id 14. setVariable and
 * invalidateAll set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and updates the view only if bit 1 or bit 2 was set. No
 * observables are registered, so only those two calls lead to updates.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adaptive.bindings.ButtonViewModel;
import app.binding.text.TextBindingAdapter;
import app.databinding.elements.ViewPresenterBindingBase;

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.ui.android.model.AEButton;
import hr.telleza.services.ae.core.ui.android.model.Button;
import hr.telleza.services.ae.core.ui.android.model.ButtonStyleAbstract;

public final class AEButtonBinding extends ViewPresenterBindingBase {
    /**
     * Bit 1 means a new presenter and bit 2 means a full rebind; invalidateAll in the constructor
     * replaces the starting value of all ones.
     */
    public long dirtyFlags = -1L;

    public AEButtonBinding(View root, DataBindingComponent bindingComponent) {
        // mapBindings returns a one-slot array whose slot 0 is the root view, cast here to the
        // button handed to the base class.
        super(root, ((AppCompatButton) ViewDataBinding.mapBindings(bindingComponent, root, 1, (IncludedLayouts) null, null)[0]), bindingComponent);
        AppCompatButton button = (AppCompatButton) this.rootView;
        button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and is applied on the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AEAbstractViewModel viewModel = (ButtonViewModel) this.presenter;
        long dirtyFlags2 = dirtyFlags & 3;
        String text = null;
        ButtonStyleAbstract style = null;
        if (dirtyFlags2 != 0) {
            // Each link of the element, button and action chain is null-checked, so a missing
            // presenter, button or action sends a null style or null text to the adapters instead
            // of throwing.
            AEButton viewModelElement = viewModel != null ? (AEButton) viewModel.getElement() : null;
            Button button = viewModelElement != null ? viewModelElement.getButton() : null;
            ActionAbstract action = null;
            if (button != null) {
                style = button.getButtonStyle();
                action = button.getAction();
            }
            if (action != null) {
                text = action.getLabel();
            }
        }
        if (dirtyFlags2 != 0) {
            TextBindingAdapter.setButtonStyle((AppCompatButton) this.rootView, style);
            TextViewBindingAdapter.setText((AppCompatButton) this.rootView, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning bit 2 starts a full rebind, which executeBindings treats like a presenter
            // change because both fall under mask 3.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Only variable id 14 is accepted; other ids return false and leave the state unchanged.
        if (14 != variableId) {
            return false;
        }
        this.presenter = (ButtonViewModel) value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
