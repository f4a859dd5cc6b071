/*
 * Binds a toolbar row with primary and secondary buttons to a buttons view model. The constructor
 * builds one click listener per button with this binding as handler, and executeBindings attaches
 * them on a full refresh. onClick turns each tap into a TRUE value on the view model's primary or
 * secondary event. The model is read at click time, so replacing it needs no new listeners.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import buttons.ButtonsViewModel;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import dem2.droid.rs.erste.R;

public final class ToolbarActionsBindingImpl extends ToolbarActionsBinding implements ClickHandler {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id (slot 3). The two buttons and the root layout come from
        // binding tags in slots 1, 2 and 0.
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // listeners
    public final ClickListener mCallback2;
    public final ClickListener mCallback3;

    public ToolbarActionsBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ToolbarActionsBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatButton) bindings[1]
            , (AppCompatButton) bindings[2]
            , (Toolbar) bindings[3]
            );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(1, 0, this);
        mCallback3 = new ClickListener(2, 0, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag, the only one that makes executeBindings attach the
                // click listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 14: view model
        if (14 == variableId) {
            // Only the reference is stored. The buttons are not touched, because onClick looks the
            // model up on each tap.
            this.viewModel = (ButtonsViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only when flag 0x2 is present, which invalidateAll sets. A view-model
        // change sets only 0x1 and leaves the buttons as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.primaryButton.setOnClickListener(mCallback2);
            this.secondaryButton.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onClick(View callbackArg_0, int sourceId) {
        // viewModel
        ButtonsViewModel viewModel = this.viewModel;

        // With no view model a click is ignored. Each click calls setValue, so observers receive
        // TRUE again even if the previous value was already TRUE.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    viewModel.primaryEvent.setValue(Boolean.TRUE);
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.secondaryEvent.setValue(Boolean.TRUE);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
