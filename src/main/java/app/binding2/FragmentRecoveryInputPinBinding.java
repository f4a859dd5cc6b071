package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.CircuitInfo;
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

/**
 * Binds the PIN keyboard of the recovery PIN screens to RecoveryViewModel: the PIN error, the
 * four-digit length once the circuit is known, and OK handing the PIN to the view model. Dirty
 * bits: 1 PIN error changed, 2 view model, 4 full rebind.
 */
public final class FragmentRecoveryInputPinBinding extends FragmentRecoveryInputPinBindingBase {
    /** Created once and pointed at the current view model on each rebind. */
    public BindingTarget mOkListener;
    public long mDirtyFlags = -1L;

    public FragmentRecoveryInputPinBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentRecoveryInputPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (KeyboardInputView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.keyboardInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RecoveryViewModel viewModel = this.viewModel;
        Integer pinError = null;
        BindingTarget okListener = null;
        int pinLength = 0;
        if ((dirtyFlags & 6L) != 0L && viewModel != null) {
            CircuitInfo circuitInfo = viewModel.getAppConfig();
            okListener = mOkListener;
            if (okListener == null) {
                // Any kind but 2 hands the PIN to a RecoveryViewModel.
                okListener = new BindingTarget(3);
                mOkListener = okListener;
            }
            okListener.target = viewModel;
            pinLength = circuitInfo != null ? 4 : 0;
        }
        if ((dirtyFlags & 7L) != 0L) {
            LiveData<Integer> pinErrorEvent = viewModel != null ? viewModel.getPinErrorEvent() : null;
            updateLiveDataRegistration(0, pinErrorEvent);
            pinError = pinErrorEvent != null ? pinErrorEvent.getValue() : null;
            this.keyboardInput.setPinError(pinError);
        }
        if ((dirtyFlags & 6L) != 0L) {
            this.keyboardInput.setOkButtonListener(okListener);
            this.keyboardInput.setMinPinLength(pinLength);
            this.keyboardInput.setMaxPinLength(pinLength);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (14 != variableId) {
            return false;
        }
        this.viewModel = (RecoveryViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
