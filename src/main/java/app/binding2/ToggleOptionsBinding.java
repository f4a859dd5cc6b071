/*
 * Drives a two-option wallet card from a DigitalWalletViewModel passed as variable 14.
 * executeBindings registers the model's hasWallet ObservableBoolean as local field 0, so a flip
 * comes back through onFieldChange as bit 0x1 and swaps the two layouts. The texts are refreshed
 * only when the model is set or on a full rebind. Taps on the frame and the action text reach
 * onClick as ids 1 and 2, which emit walletData on primaryStore and secondaryStore.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adaptive.bindings.DigitalWalletViewModel;
import app.action.AppUtils;
import hr.telleza.services.ae.core.ui.android.model.AEDigitalWallet;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;

/**
 * Shows one of two option layouts from the view model's hasWallet flag: the first when it is
 * false, the second when it is true, with the model's labelCardInWallet and btnManage. Both
 * clickable views forward to onClick.
 */
public final class ToggleOptionsBinding extends SingleFieldBinding implements ClickHandler {

    // views
    public final FrameLayout frameLayout;
    public final LinearLayout firstOptionLayout;
    public final LinearLayout secondOptionLayout;
    public final TextView actionText;
    public final TextView labelText;
    // listeners
    public final ClickListener frameClickListener;
    public final ClickListener textClickListener;
    // bit 0: hasWallet changed, bit 1: view model set, bit 2: full rebind
    public long dirtyFlags = -1;

    public ToggleOptionsBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        // Five slots: 0 is the frame, 1 and 2 are the option layouts, 3 is the action text and 4
        // the label of the second option.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.firstOptionLayout = (LinearLayout) bindings[1];
        this.firstOptionLayout.setTag(null);
        this.secondOptionLayout = (LinearLayout) bindings[2];
        this.secondOptionLayout.setTag(null);
        this.actionText = (TextView) bindings[3];
        this.actionText.setTag(null);
        this.labelText = (TextView) bindings[4];
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        frameClickListener = new ClickListener(1, 0, this);
        // Id 2 on the action text matches case 2 in onClick, just as id 1 on the frame matches
        // case 1.
        textClickListener = new ClickListener(2, 0, this);
        invalidateAll();
    }

    // click listener
    @Override
    public final void onClick(View view, int sourceId) {
        // An unknown id or a null model does nothing; the model is read at tap time, so the
        // emitted walletData is whatever the current model holds.
        switch (sourceId) {
            case 1: {
                DigitalWalletViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.primaryStore.emit(viewModel.walletData);
                }
                break;
            }
            case 2: {
                DigitalWalletViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.secondaryStore.emit(viewModel.walletData);
                }
                break;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        if (14 == variableId) {
            mViewModel = (DigitalWalletViewModel) variable;
            synchronized (this) {
                // Bit 0x2 makes the next pass both re-register hasWallet and refresh the texts.
                dirtyFlags |= 0x2L;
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
        // Local field 0 is the hasWallet registration; any other id is ignored.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelHasWallet((ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelHasWallet(ObservableBoolean ViewModelHasWallet, int fieldId) {
        // fieldId 0 reports a change of the boolean's value; marking only 0x1 means the next pass
        // recomputes the layouts' visibility and nothing else.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets bits for another pass rather than being erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copied into a local so every block of this pass works with the same model.
        DigitalWalletViewModel viewModel = mViewModel;
        ObservableBoolean viewModelHasWallet = null;
        boolean viewModelHasWalletGet = false;
        boolean viewModelHasWalletJavaLangObjectNull = false;
        boolean javaLangObjectViewModelHasWalletBoolean = false;

        if ((dirtyFlags & 0x7L) != 0) {
            viewModelHasWalletJavaLangObjectNull = (viewModel) != (null);
            if (viewModelHasWalletJavaLangObjectNull) {
                viewModelHasWallet = viewModel.hasWallet;
            }
            // Registering null when the model or its hasWallet is null drops the previous
            // observation, so an old model can no longer flip the layouts.
            updateRegistration(0, viewModelHasWallet);

            viewModelHasWalletJavaLangObjectNull = (viewModelHasWallet) != (null);
            if (viewModelHasWalletJavaLangObjectNull) {
                viewModelHasWalletGet = viewModelHasWallet.get();
            }
            // Inverse of hasWallet, with a null ObservableBoolean counting as false: with no
            // model, the first layout gets true and the second false.
            javaLangObjectViewModelHasWalletBoolean = ((viewModelHasWalletGet)) == (false);
        }
        // Listeners are attached only on a full rebind (0x4), which the constructor's
        // invalidateAll sets; a new model does not reattach them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.frameLayout.setOnClickListener(frameClickListener);
            this.actionText.setOnClickListener(textClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The mask covers 0x2 and 0x4 but not 0x1, so a hasWallet flip alone skips this block.
            // The element is cast to AEDigitalWallet, and a null model or element sets both texts
            // to null.
            AEDigitalWallet wallet = viewModel != null ? (AEDigitalWallet) viewModel.getElement() : null;
            TextViewBindingAdapter.setText(this.labelText, wallet != null ? wallet.getLabelCardInWallet() : null);
            TextViewBindingAdapter.setText(this.actionText, wallet != null ? wallet.getBtnManage() : null);
        }
        // Worked example: hasWallet changes from false to true and onFieldChange sets 0x1. This
        // pass then gives firstOptionLayout false and secondOptionLayout true, leaving the texts
        // and listeners as they were.
        if ((dirtyFlags & 0x7L) != 0) {
            AppUtils.setVisibleOrGone(this.firstOptionLayout, javaLangObjectViewModelHasWalletBoolean);
            AppUtils.setVisibleOrGone(this.secondOptionLayout, viewModelHasWalletGet);
        }
    }

}
