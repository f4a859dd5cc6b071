/*
 * Binds a ChangePinViewModel to a KeyboardInputView. The view model's error message LiveData
 * becomes the PIN error, and its app config sets the minimum and maximum PIN length. A cached
 * ValueHolder that wraps the view model becomes the OK button listener. The view model arrives
 * through variable id 14 and the LiveData is registered under local id 0, so new error values come
 * back through onFieldChange. executeBindings reads and clears dirtyFlags under the lock and
 * updates only the properties whose inputs are flagged.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.CircuitInfo;
import app.util.ValueHolder;

import hr.telleza.android.core.ui.changepin.ChangePinViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public final class PinEntryBinding extends KeyboardInputBinding {
    /**
     * Bit 1 is an error message change, bit 2 is a new view model and bit 4 is a full rebind.
     */
    public long dirtyFlags = -1L;
    /**
     * Created once on first use and then reused; only its value is pointed at the current view
     * model.
     */
    public ValueHolder pinListener;

    public PinEntryBinding(View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, (KeyboardInputView) ViewDataBinding.mapBindings(bindingComponent, root, 1, (IncludedLayouts) null, null)[0]);
        this.keyboardInput.setTag(null);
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
        ChangePinViewModel vm = this.viewModel;
        long dirtyFlags2 = dirtyFlags & 7;
        int minLength = 0;
        Integer errorMessage = null;
        ValueHolder listener;
        int maxLength;
        if (dirtyFlags2 != 0) {
            // Mask 6 is bit 2 or bit 4: a new view model or a full rebind, but not an error
            // message change alone.
            if ((dirtyFlags & 6) != 0) {
                CircuitInfo info;
                if (vm != null) {
                    info = vm.getAppConfig();
                    listener = this.pinListener;
                    if (listener == null) {
                        listener = new ValueHolder(3, 0);
                        this.pinListener = listener;
                    }
                    listener.value = vm;
                } else {
                    info = null;
                    listener = null;
                }
                // The length is 4 when the view model has an app config, and 0 when the view model
                // or its config is null.
                maxLength = info != null ? 4 : 0;
            } else {
                listener = null;
                maxLength = 0;
            }
            LiveData<?> liveData;
            if (vm != null) {
                liveData = vm.getErrorMessage();
            } else {
                liveData = null;
            }
            // Passing null drops the previous registration, so a new view model's LiveData
            // replaces the old one.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                errorMessage = (Integer) liveData.getValue();
            }
            // The minimum length follows the maximum length
            minLength = maxLength;
        } else {
            listener = null;
            maxLength = 0;
        }
        // The error is pushed for any of the three bits, including bit 1 from a new LiveData
        // value.
        if (dirtyFlags2 != 0) {
            this.keyboardInput.setPinError(errorMessage);
        }
        // The listener and both lengths are set only under mask 6, because they are computed only
        // for those bits.
        if ((dirtyFlags & 6) != 0) {
            this.keyboardInput.setOkButtonListener(listener);
            this.keyboardInput.setMinPinLength(minLength);
            this.keyboardInput.setMaxPinLength(maxLength);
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        androidx.lifecycle.MutableLiveData changedErrorMessage = (androidx.lifecycle.MutableLiveData) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (14 != variableId) {
            return false;
        }
        this.viewModel = (ChangePinViewModel) value;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
