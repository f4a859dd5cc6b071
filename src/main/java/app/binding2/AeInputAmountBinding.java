/*
 * Binds an amount-input layout to an AmountInputElement view model. The element's floating text
 * becomes the input layout's hint, and its description becomes the helper text. Taps on the label
 * and on the action icon emit TRUE on the view model's lock and state-holder streams. setVariable
 * and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock, then updates only the views that depend on the bits it
 * found. Both click listeners call back into onClick with a source id that selects the action.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.amount.AmountInputElement;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.widget.ActionImageView;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;
import hr.telleza.android.core.ui.widget.input.InputAmountEditText;
import hr.telleza.services.ae.core.ui.android.model.AEInputAmount;

public final class AeInputAmountBinding extends AmountInputBinding implements ClickHandler {

    /**
     * Maps the view ids of the two views that have no binding expressions to their slots in the
     * array filled by mapBindings (inputAmount to 4, button_container to 5).
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputAmount, 4);
        sViewsWithIds.put(R.id.button_container, 5);
    }
    // listeners
    public final ClickListener mCallback4;
    /**
     * The two listeners are created once in the constructor and reused across rebinds; their first
     * constructor argument is the sourceId that onClick receives.
     */
    public final ClickListener mCallback3;
    /**
     * Bit 1 marks a new viewModel and bit 2 marks a full invalidation. The constructor's
     * invalidateAll replaces the starting value with 2 before any binding pass.
     */
    public long mDirtyFlags = -1L;

    public AeInputAmountBinding(final View root, final DataBindingComponent bindingComponent) {
        // mapBindings walks the view tree and fills a six-slot array: tagged views go to their
        // tagged index, and ids listed in sViewsWithIds go to their mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AeInputAmountBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
            , (ActionImageView) bindings[3]
            , (TextView) bindings[2]
            , (InputAmountEditText) bindings[4]
            , (AlignedTextInputLayout) bindings[1]
            );
        final LinearLayout buttonContainer = (LinearLayout) bindings[5];
        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, so the tags hold no stale
        // binding markers once the fields are assigned.
        this.actionIcon.setTag(null);
        this.label.setTag(null);
        rootLayout.setTag(null);
        this.amountLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickListener(2, 0, this);
        // The label gets source id 1 and the action icon gets source id 2 (see executeBindings),
        // matching the cases in onClick.
        mCallback3 = new ClickListener(1, 0, this);
        // Starts with every view dirty so the first pass sets both the listeners and the text.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any pending viewModel bit; bit 2 passes both masks
            // in executeBindings, so everything is rebound anyway.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 14 is the only variable this layout accepts; any other id returns false and leaves
        // the binding unchanged.
        if (14 == variableId) {
            this.viewModel = (AmountInputElement) variable;
            synchronized(this) {
                mDirtyFlags |= 1;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AEInputAmount viewModelElement = null;
        AmountInputElement viewModel = this.viewModel;
        java.lang.String valueViewModelValueValue2 = null;
        java.lang.String valueViewModelValueDescription = null;

        // Mask 3 matches either a new viewModel or a full invalidation. For example, after
        // setVariable(14, vm) the flags are 1, so 1 & 3 updates the text, while 1 & 2 is 0 and the
        // listeners are left alone. A null viewModel or element leaves both strings null, which
        // clears the hint and helper text.
        if ((dirtyFlags & 3) != 0) {


                if (viewModel != null) {
                    // read viewModel.element
                    viewModelElement = (AEInputAmount) viewModel.getElement();
                }


                if (viewModelElement != null) {
                    // read viewModel.element.floatingText
                    valueViewModelValueValue2 = viewModelElement.getFloatingText();
                    // read viewModel.element.description
                    valueViewModelValueDescription = viewModelElement.getDescription();
                }
        }
        // Listeners do not depend on the view model, so they are attached only on a full
        // invalidation (bit 2).
        if ((dirtyFlags & 2) != 0) {

            this.actionIcon.setOnClickListener(mCallback4);
            this.label.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 3) != 0) {

            this.amountLayout.setHint(valueViewModelValueValue2);
            this.amountLayout.setHelperText(valueViewModelValueDescription);
        }
    }

    @Override
    public final void onClick(View callbackArg_0, int sourceId) {
        // Each case reads viewModel at click time, so the action follows whichever model was set
        // most recently; with no model set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                AmountInputElement viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.getLock().emit(Boolean.TRUE);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                AmountInputElement viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.getStateHolder().emit(Boolean.TRUE);
                }
                break;
            }
        }
    }
}
