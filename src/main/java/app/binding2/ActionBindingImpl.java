/*
 * Binds one AppCompatButton to a view model: executeBindings walks from the model's element to its
 * AEButton, then its Button, then that button's style and action, and applies the style and the
 * action's label to the button. mDirtyFlags is the state the methods share: setVariable and
 * invalidateAll set bits under the object lock, and executeBindings takes and clears them in one
 * locked step before it reads the model.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adaptive.bindings.ButtonViewModel;

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.ui.android.model.AEButton;
import hr.telleza.services.ae.core.ui.android.model.Button;
import hr.telleza.services.ae.core.ui.android.model.ButtonStyleAbstract;

import app.binding.text.TextBindingAdapter;

public final class ActionBindingImpl extends ActionBinding {

    /**
     * Bit 1 is set when the model variable changes and bit 2 by invalidateAll; executeBindings
     * updates the button when either is set (mask 3).
     */
    public long mDirtyFlags;

    public ActionBindingImpl(View view, DataBindingComponent bindingComponent) {
        // mapBindings is asked for a single view, and index 0 of its result is the button handed
        // to the superclass.
        super(bindingComponent, view, (AppCompatButton) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        mDirtyFlags = -1L;
        this.actionButton.setTag(null);
        setRootTag(view);
        // Overwrites the -1 set above with bit 2, so the first executeBindings runs the full
        // update.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps bits that another thread sets during the
        // update for the next pass, instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        AEAbstractViewModel model = mViewModel;

        AEButton buttonModel = null;
        Button button = null;
        String label = null;
        long modelFlags = dirtyFlags & 3L;
        ButtonStyleAbstract style = null;
        // A null anywhere in the chain of model, element, button and action leaves style and label
        // null, and the adapters below still receive those nulls.
        if (modelFlags != 0L) {
            if (model != null) {
                // The element is cast to AEButton, so an element of another type throws
                // ClassCastException here.
                buttonModel = (AEButton) model.getElement();
            }

            if (buttonModel != null) {
                button = buttonModel.getButton();
            }

            ActionAbstract action = null;
            if (button != null) {
                style = button.getButtonStyle();
                action = button.getAction();
            }

            if (action != null) {
                label = action.getLabel();
            }

        }

        if (modelFlags != 0L) {
            TextBindingAdapter.setButtonStyle(actionButton, style);
            TextViewBindingAdapter.setText(actionButton, label);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only variable id 14 is accepted; any other id returns false, so the caller knows the
        // value was not applied.
        if (14 == variableId) {
            mViewModel = (ButtonViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 1L;
            }

            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
