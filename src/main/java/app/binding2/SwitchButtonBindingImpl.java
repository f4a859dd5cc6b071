/*
 * Binds a success screen where a switch mirrors two LiveData booleans of the activation view
 * model: one sets its checked state and the other its visibility. A button forwards clicks to
 * onActivationSuccessClick. setVariable, LiveData callbacks and invalidateAll each set a bit and
 * request a rebind. executeBindings takes and clears the bits, re-registers only the LiveData
 * whose masks match, and attaches listeners only on the full pass. The click handler and the
 * binding pass both read the view model field, and a click with no view model does nothing.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.action.AppUtils;
import app.binding.toggle.SingleLiveEvent;
import callbacks2.ClickListener;
import callbacks2.ClickHandler;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel;
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;

/**
 * Binds the activation-success layout: a switch (toggle) and a button (button). Dirty
 * bits: 1 = biometricsAvailable changed, 2 = biometricsEnabled2 changed, 4 = view model replaced,
 * 8 = full pass after invalidateAll.
 */
public final class SwitchButtonBindingImpl extends SwitchButtonBinding implements ClickHandler {
    /**
     * Maps three layout views with no bound values to slots 3 to 5. Slots 1 and 2 are cast to the
     * switch and button, and slot 0 to the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Click listener built once with id 1, and it is given this binding as its ClickHandler.
     */
    @NonNull
    public final ClickListener callback96;

    public final TwoWayListener mboundView1androidCheckedAttrChanged;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 3);
        sViewsWithIds.put(R.id.image_success, 4);
        sViewsWithIds.put(R.id.success_message, 5);
    }

    public SwitchButtonBindingImpl(@NonNull View view, @NonNull DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private SwitchButtonBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (SwitchCompat) bindings[1], (AppCompatButton) bindings[2]);
        mboundView1androidCheckedAttrChanged = new TwoWayListener(this, 8);
        // All bits are set at first, and invalidateAll below narrows this to bit 8.
        mDirtyFlags = -1L;
        toggle.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        button.setTag((Object) null);
        setRootTag(view);
        // Built after the root is tagged, and first attached to the button on the bit-8 pass in
        // executeBindings.
        callback96 = new ClickListener(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View v, int one) {
        // Reads the field once into a local, so the null check and the call use the same view
        // model. With none, the click is dropped.
        BaseActivationViewModel viewModel = this.viewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onActivationSuccessClick();
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelBiometricsAvailable((SingleLiveEvent) object, fieldId);
            case 1:
                SingleLiveEvent biometricsEnabled = (SingleLiveEvent) object;
                return onChangeViewModelBiometricsEnabled(fieldId);
        }
        return false;
    }

    /**
     * Field id 0 sets bit 1, for the switch's checked state, and other ids return false.
     */
    private boolean onChangeViewModelBiometricsAvailable(SingleLiveEvent p0, int p1) {
        if (p1 == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 sets bit 2, for the switch's visibility, and other ids return false.
     */
    public final boolean onChangeViewModelBiometricsEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        long dirtyFlags;
        synchronized (this) {
            long dirtyFlags3 = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags = dirtyFlags3;
        }
        BaseActivationViewModel viewModel = this.viewModel;
        boolean viewModelGetBiometricsEnabledValue = false;
        Boolean viewModelGetBiometricsEnabledValue2 = null;
        // Mask 15 is any bit. Inside it, mask 13 (bits 1, 4 or 8) reloads the checked value and
        // mask 14 (bits 2, 4 or 8) the visibility value, so a change to one LiveData leaves the
        // other untouched.
        dirtyFlags2 = dirtyFlags & 15;
        if (dirtyFlags2 != 0) {
            if ((dirtyFlags & 13) != 0) {
                androidx.lifecycle.LiveData field0 = viewModel != null ? viewModel.biometricsAvailable : null;
                updateLiveDataRegistration(0, field0);
                // safeUnbox maps a null view model, LiveData or value to false, which leaves the
                // switch unchecked.
                viewModelGetBiometricsEnabledValue = ViewDataBinding.safeUnbox(field0 != null ? (Boolean) field0.getValue() : null);
            }
            if ((dirtyFlags & 14) != 0) {
                androidx.lifecycle.LiveData sccBiometricsAvailable = viewModel != null ? viewModel.biometricsEnabled2 : null;
                updateLiveDataRegistration(1, sccBiometricsAvailable);
                // Kept boxed, so null reaches setVisibleOrGone as is when there is no view model
                // or no value.
                viewModelGetBiometricsEnabledValue2 = sccBiometricsAvailable != null ? (Boolean) sccBiometricsAvailable.getValue() : null;
            }
        }
        if ((dirtyFlags & 13) != 0) {
            CompoundButtonBindingAdapter.setChecked(toggle, viewModelGetBiometricsEnabledValue);
        }
        if ((dirtyFlags & 14) != 0) {
            AppUtils.setVisibleOrGone(toggle, viewModelGetBiometricsEnabledValue2);
        }
        // Only invalidateAll sets bit 8, so the listeners are attached once per full invalidation,
        // not on every data change.
        if ((dirtyFlags & 8) != 0) {
            CompoundButtonBindingAdapter.setListeners(toggle, (CompoundButton.OnCheckedChangeListener) null, mboundView1androidCheckedAttrChanged);
            button.setOnClickListener(callback96);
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
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 14 is accepted. Bit 4 then makes the next pass re-register both
        // LiveData and refresh both switch properties.
        if (14 != variableId) {
            return false;
        }
        this.viewModel = (RecoveryViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
