/*
 * Binds a list-selector input field to an element view model. setVariable stores the model under
 * id 14, sets bit 1 and requests a rebind. executeBindings then reads the AEInputListSelector
 * element behind the model and pushes its floating text to the input layout hint and to the
 * divider's content description, and its description to the helper text. A missing model or
 * element sets all three to null.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import dem2.droid.rs.erste.R;

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel;
import hr.telleza.android.core.ui.widget.ActionImageView;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;
import hr.telleza.services.ae.core.ui.android.model.AEInputListSelector;

import app.adaptive2.ListSelectorElement;

public final class InputSelectorBinding extends InputFieldBinding {
    /**
     * Maps the input field to slot 3 and the action icon to slot 4. Slots 0 to 2 are the root, the
     * input layout and the divider, found by their layout tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidate. Mask 3 covers both.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.input, 3);
        sViewsWithIds.put(R.id.action, 4);
    }

    public InputSelectorBinding(View root, DataBindingComponent bindingComponent) {
        // A 5-slot array: three tagged views plus the two id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private InputSelectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ActionImageView) bindings[4],
                (View) bindings[2],
                (TextInputEditText) bindings[3],
                (AlignedTextInputLayout) bindings[1]);
        divider.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        inputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AEAbstractViewModel viewModel = this.viewModel;
        // Either bit refreshes the three text properties. For example, after invalidateAll the
        // flags are 2, and 2 & 3 = 2, so the texts are bound on the first pass.
        long viewModelChanged = dirtyFlags & 3L;
        String contentDescription = null;
        String elementTitle;
        String helperText;
        if (viewModelChanged != 0L) {
            AEInputListSelector element;
            if (viewModel != null) {
                // The cast requires the model's element to be an AEInputListSelector; any other
                // element type throws ClassCastException.
                element = (AEInputListSelector) viewModel.getElement();
            } else {
                element = null;
            }
            if (element != null) {
                elementTitle = element.getFloatingText();
                // The floating text serves both as the hint and as the divider's content
                // description.
                contentDescription = element.getFloatingText();
                helperText = element.getDescription();
            } else {
                elementTitle = null;
                helperText = null;
            }
        } else {
            elementTitle = null;
            helperText = null;
        }
        if (viewModelChanged != 0L) {
            // setContentDescription needs API level 4, so the call is guarded by the build SDK
            // level.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                divider.setContentDescription(contentDescription);
            }
            // Passing null clears the hint and the helper text when there is no element.
            inputLayout.setHint(elementTitle);
            inputLayout.setHelperText(helperText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only id 14 is accepted. The cast requires a ListSelectorElement, so another model type
        // passed under this id throws.
        if (14 == variableId) {
            viewModel = (ListSelectorElement) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
