/*
 * Binds a KeyboardInputView to a ResetRecoveryViewModel. The view model's error-message LiveData
 * drives the keyboard's PIN error, and the view model also supplies the OK-button listener and,
 * through its application config, the minimum and maximum PIN lengths. Setting the view model or
 * an error change sets bits in mDirtyFlags and requests a rebind. executeBindings then applies
 * only the parts those bits cover.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.bridge2.CallbackBridge;
import app.binding.CircuitInfo;
import app.binding.toggle.SingleLiveEvent;
import hr.telleza.android.core.ui.CoreUiApplication;
import hr.telleza.android.core.ui.staticscreens.resetrecovery.ResetRecoveryViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public final class PinKeyboardBinding extends KeyboardBindingBase {
    public CallbackBridge mBridge1;
    /**
     * Bits: 0x1 error-message LiveData (observer slot 0), 0x2 view model, 0x4 full invalidation.
     */
    public long mDirtyFlags;

    public PinKeyboardBinding(final View view, final DataBindingComponent dataBindingComponent) {
        // One mapped slot and no id table: slot 0 is the KeyboardInputView handed to the base
        // class as keyboardView.
        super(dataBindingComponent, view, (KeyboardInputView)ViewDataBinding.mapBindings(dataBindingComponent, view, 1, (ViewDataBinding.IncludedLayouts)null, (SparseIntArray)null)[0]);
        this.mDirtyFlags = -1L;
        this.keyboardView.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object viewModel) {
        boolean b = true;
        if (14 == n) {
            this.mViewModel = (ResetRecoveryViewModel)viewModel;
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            this.notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        boolean b = false;
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                final SingleLiveEvent singleLiveEvent = (SingleLiveEvent)o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x1L;
                        b = true;
                    }
                }
                break;
            }
        }
        return b;
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ResetRecoveryViewModel viewModel = this.mViewModel;
        // Every bit falls inside this mask, so the error LiveData is re-registered and setPinError
        // runs on any pass; the 0x6 mask covers only view-model and full changes. Example: an
        // error update sets only 0x1, so 0x7 is non-zero but 0x6 is zero, and the listener and
        // length setters are skipped.
        final long pinErrorFlags = mDirtyFlags & 0x7L;
        int minPinLength = 0;
        Integer pinError = null;
        CallbackBridge mBridge1;
        int maxPinLength;
        if (pinErrorFlags != 0x0L) {
            if ((mDirtyFlags & 0x6L) != 0x0L) {
                CircuitInfo circuitInfo;
                if (viewModel != null) {
                    // Assumes the Application behind the view model is a CoreUiApplication; the
                    // cast throws ClassCastException otherwise.
                    circuitInfo = ((CoreUiApplication) viewModel.getApplication()).getConfig();
                    mBridge1 = this.mBridge1;
                    // The bridge is created on the first pass that has a view model and is then
                    // reused; its target is repointed at whichever view model is current.
                    if (mBridge1 == null) {
                        mBridge1 = new CallbackBridge(4);
                        this.mBridge1 = mBridge1;
                    }
                    mBridge1.target = viewModel;
                }
                else {
                    circuitInfo = null;
                    mBridge1 = null;
                }
                // Pin length limits only apply once the info is available.
                if (circuitInfo != null) {
                    minPinLength = 8;
                    maxPinLength = 16;
                }
                else {
                    minPinLength = 0;
                    maxPinLength = 0;
                }
            }
            else {
                minPinLength = 0;
                maxPinLength = 0;
                mBridge1 = null;
            }
            LiveData<?> liveData;
            if (viewModel != null) {
                liveData = viewModel.getErrorMessageLiveData();
            }
            else {
                liveData = null;
            }
            // Re-registering swaps the observer to the current model's LiveData, or drops it when
            // there is no model.
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                pinError = (Integer)liveData.getValue();
            }
        }
        else {
            maxPinLength = 0;
            mBridge1 = null;
        }
        if (pinErrorFlags != 0x0L) {
            // pinError stays null when there is no view model or the LiveData holds no value.
            this.keyboardView.setPinError(pinError);
        }
        if ((mDirtyFlags & 0x6L) != 0x0L) {
            this.keyboardView.setOkButtonListener(mBridge1);
            this.keyboardView.setMinPinLength(minPinLength);
            this.keyboardView.setMaxPinLength(maxPinLength);
        }
    }
}
