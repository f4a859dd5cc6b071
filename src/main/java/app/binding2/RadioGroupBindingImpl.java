/*
 * Two-way binding between a RadioGroup and the selected-index LiveData of a RadiosVm. setVariable
 * stores the view model and sets bit 2, a LiveData change sets bit 1, and invalidateAll sets bit
 * 4. executeBindings re-reads and applies the stored value when any of these bits is set, and it
 * installs the listeners only on the bit-4 pass. The TwoWayListener, created with id 3, is handed
 * to the group as its attribute-changed listener.
 */
package app.binding2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

import app.adaptive.bindings.RadiosVm;
import app.binding.toggle.SingleLiveEvent;

public final class RadioGroupBindingImpl extends RadioGroupBinding {
    /**
     * Created once in the constructor, so the same listener instance is reinstalled on every full
     * pass.
     */
    public final TwoWayListener radioGroupandroidCheckedButtonAttrChanged;
    public long mDirtyFlags;

    public RadioGroupBindingImpl(@NonNull View view, @NonNull DataBindingComponent dataBindingComponent) {
        // Maps a single slot: index 0 is the root view cast to RadioGroup.
        super(dataBindingComponent, view, (RadioGroup) mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        radioGroupandroidCheckedButtonAttrChanged = new TwoWayListener(this, 3);
        mDirtyFlags = -1L;

        radioGroup.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectedIndex((SingleLiveEvent) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 marks the whole LiveData as changed and sets bit 1, while other ids are ignored
     * and return false.
     */
    private boolean onChangeViewModelSelectedIndex(SingleLiveEvent p0, int p1) {
        if (p1 == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reads and clears the bits together under the lock, so a change arriving mid-pass is kept
        // for the next pass.
        synchronized (this) {
            long dirtyFlags2 = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags = dirtyFlags2;
        }
        RadiosVm viewModel = this.viewModel;

        int viewModelSelectedIndexValue = 0;
        // Mask 7 covers a LiveData change, a new view model or the full pass.
        if ((dirtyFlags & 7) != 0) {
            androidx.lifecycle.LiveData field0 = viewModel != null ? viewModel.getSelectedIndex() : null;
            // Re-points local field 0 at the current LiveData, so a replaced or null view model
            // stops marking this binding dirty.
            updateLiveDataRegistration(0, field0);

            // safeUnbox turns a null value, or a missing LiveData, into 0. The result is passed
            // where setCheckedButton expects a button id.
            viewModelSelectedIndexValue = ViewDataBinding.safeUnbox(field0 != null ? (Integer) field0.getValue() : null);
        }
        if ((dirtyFlags & 7) != 0) {
            RadioGroupBindingAdapter.setCheckedButton(this.radioGroup, viewModelSelectedIndexValue);
        }
        // Bit 4 is set only by invalidateAll, so the listeners are attached on the first pass and
        // after each full invalidation.
        if ((dirtyFlags & 4) != 0) {
            RadioGroupBindingAdapter.setListeners(this.radioGroup, (RadioGroup.OnCheckedChangeListener) null, this.radioGroupandroidCheckedButtonAttrChanged);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasPendingBinding = false;
            boolean hasUnrequestedBindings = mDirtyFlags != 0;
            if (hasUnrequestedBindings) {
                hasPendingBinding = true;
            }
            return hasPendingBinding;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is this binding's view model, and other ids return false.
        if (14 != variableId) {
            return false;
        }
        this.viewModel = (RadiosVm) variable;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Bit 2 makes the next pass re-read and re-register the selected-index LiveData.
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
