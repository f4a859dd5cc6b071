/*
 * Binds an info screen's primary and secondary buttons to a view model passed as variable 14. The
 * constructor builds two ClickListener objects once, and a full rebind attaches them. Each routes
 * to onClick with its own source id, and onClick emits TRUE on the matching event of the current
 * view model. Setting the view model changes no view, so it only marks bit 0x1 and requests a
 * rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import app.viewmodel4.ActivationViewModel;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import dem2.droid.rs.erste.R;

public final class InfoActionsBinding extends ButtonsBinding implements ClickHandler {

    /**
     * Slots 3 to 6 are located by view id; slots 0 to 2 come from binding tags on the scroll view
     * root and the two buttons.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.info, 5);
        sViewsWithIds.put(R.id.spacer4, 6);
    }

    /**
     * Bit 0x1 means the view model was set and bit 0x2 means a full rebind; -1 keeps the binding
     * pending until the constructor's invalidateAll.
     */
    public long dirtyFlags = -1;

    // click listeners
    public final ClickListener mAndroidViewViewOnClickListener;
    public final ClickListener mAndroidViewViewOnClickListeners;

    public InfoActionsBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private InfoActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (AppCompatButton) bindings[2],
                (AppCompatButton) bindings[1]
        );
        this.primaryButton.setTag(null);
        ((AppCompatButton) this.secondaryView).setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        // click listeners
        mAndroidViewViewOnClickListener = new ClickListener(2, 0, this);
        mAndroidViewViewOnClickListeners = new ClickListener(1, 0, this);
        invalidateAll();
    }

    // click listener
    @Override
    public final void onClick(View view, int sourceId) {
        // An id with no case does nothing, and a null view model leaves both events untouched.
        switch (sourceId) {
            case 1: {
                // viewModel holds the ActivationViewModel assigned in setVariable. It is
                // read at click time, so a later replacement takes effect without rebinding.
                ActivationViewModel viewModel = (ActivationViewModel) this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    ((app.binding.toggle.SingleLiveEvent) viewModel.secondaryStore).emit(Boolean.TRUE);
                }
                break;
            }
            case 2: {
                ActivationViewModel viewModel = (ActivationViewModel) this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    ((app.binding.toggle.SingleLiveEvent) viewModel.primaryStore).emit(Boolean.TRUE);
                }
                break;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 14 is accepted; any other id returns false, so the caller learns the variable
        // does not belong to this binding.
        if (14 == variableId) {
            this.viewModel = variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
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
        synchronized (this) {
            // Copying and then clearing the flags under the lock means bits set while this pass
            // runs queue another pass instead of being erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are attached only when 0x2 is set, so setting the view model alone (0x1)
        // changes nothing on screen. After construction the flags are 0x2, and a setVariable call
        // makes them 0x3; the test is non-zero, so both listeners are attached once.
        if ((dirtyFlags & 0x2L) != 0) {
            this.primaryButton.setOnClickListener(mAndroidViewViewOnClickListener);
            ((AppCompatButton) this.secondaryView).setOnClickListener(mAndroidViewViewOnClickListeners);
        }
    }

}
