/*
 * Configures a KeyboardInputView from a NewActivationViewModel. The pin error comes from the view
 * model's recoveryErrorMessage LiveData, and the OK-button listener and the minimum and maximum
 * pin lengths come from the view model and its app config. The LiveData is observed as local field
 * 0, so its updates set bit 1 and re-apply only the error. A new view model (bit 2) or an
 * invalidation (bit 4) re-applies everything. One PinOkListener is created lazily, reused, and
 * pointed at the current view model on each full pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.CircuitInfo;

import dem2.droid.rs.erste.R;

import app.binding.toggle.SingleLiveEvent;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public final class KeypadBindingImpl extends KeypadBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // progress_container has no binding tag, so its id is mapped to slot 2.
        sViewsWithIds.put(R.id.progress_container, 2);
    }
    /**
     * Cached across passes so that the keyboard keeps receiving the same listener instance; only
     * its value changes.
     */
    public PinOkListener mViewModelOnOkListenerAndroidOnmtoken;
    public long mDirtyFlags = -1L;

    public KeypadBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private KeypadBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
            , (KeyboardInputView) bindings[1]
            , (FrameLayout) bindings[2]
            );
        final FrameLayout rootLayout = (FrameLayout) bindings[0];
        this.keyboard.setTag(null);
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets all bits so the first pass applies the error, the listener and the lengths.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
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
        if (14 == variableId) {
            this.viewModel = (NewActivationViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 2;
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
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the recoveryErrorMessage LiveData registered in
                // executeBindings.
                return onChangeViewModelRecoveryErrorMessage((SingleLiveEvent) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRecoveryErrorMessage(SingleLiveEvent ViewModelRecoveryErrorMessage, int fieldId) {
        // A LiveData change arrives as field id 0; marking bit 1 makes the next pass refresh the
        // pin error only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewActivationViewModel viewModel = this.viewModel;
        CircuitInfo viewModelI = null;
        PinOkListener viewModelOnOkListenerAndroidOnmtoken = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelRecoveryErrorMessage1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelRecoveryErrorMessage2 = 0;
        java.lang.Integer viewModelRecoveryErrorMessage = null;
        LiveData viewModelRecoveryErrorMessage1 = null;

        if ((dirtyFlags & 7) != 0) {
            // Mask 6 is a new view model or a full invalidation; a bare LiveData change (bit 1)
            // skips this block.
            if ((dirtyFlags & 6) != 0) {


                if (viewModel != null) {
                    // read viewModel.getCircuitInfo()
                    viewModelI = viewModel.getAppConfig();


                    if (this.mViewModelOnOkListenerAndroidOnmtoken == null) {


                        this.mViewModelOnOkListenerAndroidOnmtoken = new PinOkListener();
                    }
                    viewModelOnOkListenerAndroidOnmtoken = this.mViewModelOnOkListenerAndroidOnmtoken;
                    viewModelOnOkListenerAndroidOnmtoken.value = viewModel;
                }


                // Pin lengths of 8 to 16 are used only when getAppConfig returns non-null.
                // Otherwise, including when there is no view model, both stay 0 and are passed to
                // the keyboard as 0.
                if (viewModelI != null) {
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRecoveryErrorMessage1 = 8;
                    androidxDatabindingViewDataBindingSafeUnboxViewModelRecoveryErrorMessage2 = 16;
                }
            }


                if (viewModel != null) {
                    // read viewModel.recoveryErrorMessage
                    viewModelRecoveryErrorMessage1 = viewModel.getRecoveryErrorMessage();
                }
            // Observing LiveData through the binding delivers updates only while a lifecycle owner
            // is set on it; passing null drops the previous observation.
            updateLiveDataRegistration(0, viewModelRecoveryErrorMessage1);


                if (viewModelRecoveryErrorMessage1 != null) {
                    // read viewModel.recoveryErrorMessage value
                    viewModelRecoveryErrorMessage = (java.lang.Integer) viewModelRecoveryErrorMessage1.getValue();
                }
        }
        if ((dirtyFlags & 7) != 0) {

            // The value may be null, both when nothing has been posted and when there is no view
            // model. For example, after the LiveData emits an Integer the flags are 1: this line
            // runs, and the block below is skipped.
            this.keyboard.setPinError(viewModelRecoveryErrorMessage);
        }
        if ((dirtyFlags & 6) != 0) {

            this.keyboard.setOkButtonListener(viewModelOnOkListenerAndroidOnmtoken);
            this.keyboard.setMinPinLength(androidxDatabindingViewDataBindingSafeUnboxViewModelRecoveryErrorMessage1);
            this.keyboard.setMaxPinLength(androidxDatabindingViewDataBindingSafeUnboxViewModelRecoveryErrorMessage2);
        }
    }
}
