/*
 * Binds the MToken screen variant that offers QR scanning, an OTP option and an optional MDS
 * option to an MTokenViewModel. On a full invalidate, resource flags decide whether the camera
 * preview, overlay, checkbox, hint and title are shown and whether the MDS option is visible. The
 * same pass attaches the three click listeners and the checkbox's attribute listener. The checkbox
 * state comes from the model's checkBoxChecked LiveData, observed as field 0, so a value change
 * sets bit 1 and triggers a rebind. Clicks either switch the model's active timer and emit a
 * selection event, or post a QR button event.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.mtoken.MTokenViewModel;
import hr.telleza.android.core.ui.widget.CameraOverlayView;

import app.binding.toggle.SingleLiveEvent;

public final class MTokenQrBinding extends MTokenQrBase implements ClickHandler {
    /**
     * Maps the serial number label and value and the QR and MDS icons and codes to slots 9 to 14.
     * Slots 0 to 8 are the tagged views passed to the base constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Given to the checkbox through CompoundButtonBindingAdapter.setListeners during a full
     * invalidate.
     */
    public final TwoWayListener checkedListener = new TwoWayListener(this, 12);
    /**
     * Bit 1: checkBoxChecked changed. Bit 2: new view model. Bit 4: full invalidate. Bits 8 to
     * 16384 record which branch each resource flag took.
     */
    public long dirtyFlags = -1L;
    public final ClickListener otpClickListener;
    public final ClickListener mdsClickListener;
    public final ClickListener qrClickListener;

    static {
        sViewsWithIds.put(R.id.serial_number_label, 9);
        sViewsWithIds.put(R.id.serial_number, 10);
        sViewsWithIds.put(R.id.icon_qr, 11);
        sViewsWithIds.put(R.id.qr_code, 12);
        sViewsWithIds.put(R.id.icon_mds, 13);
        sViewsWithIds.put(R.id.mds_code, 14);
    }

    public MTokenQrBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private MTokenQrBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[7],
                (CameraOverlayView) bindings[3],
                (ConstraintLayout) bindings[0],
                (AppCompatTextView) bindings[6],
                (AppCompatCheckBox) bindings[4],
                (PreviewView) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[1]);
        mdsOption.setTag(null);
        otpOption.setTag(null);
        cameraOverlay.setTag(null);
        rootLayout.setTag(null);
        qrActionText.setTag(null);
        optionCheckBox.setTag(null);
        previewView.setTag(null);
        hintText.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        // Callback ids 2, 3 and 1 select the OTP, MDS and QR branches of onClick.
        otpClickListener = new ClickListener(2, 0, this);
        mdsClickListener = new ClickListener(3, 0, this);
        qrClickListener = new ClickListener(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View view, int callbackId) {
        // Each case reads the model at click time and does nothing when none is set.
        switch (callbackId) {
            case 3: {
                MTokenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The active timer is switched before the event is emitted, so the model's
                    // state already matches the event when it is sent.
                    viewModel.activeTimer = MTokenViewModel.ActiveTimer.MDS;
                    viewModel.mdsSelectedEvent.emit(Boolean.TRUE);
                }
                break;
            }
            case 2: {
                MTokenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.activeTimer = MTokenViewModel.ActiveTimer.OTP;
                    viewModel.otpSelectedEvent.emit(Boolean.TRUE);
                }
                break;
            }
            case 1: {
                MTokenViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // postValue queues the value for the main thread instead of setting it
                    // synchronously.
                    viewModel.qrButtonEvent.postValue(Boolean.TRUE);
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MTokenViewModel viewModel = this.viewModel;
        // The resource flags are read only on a full invalidate.
        long initialBind = dirtyFlags & 4L;
        if (initialBind != 0L) {
            if (initialBind != 0L) {
                // Each resource boolean ORs one of a pair of bits into the local flags. For
                // example, has_mtoken_mds_option true adds 1024 and false adds 512.
                dirtyFlags |= mdsOption.getResources().getBoolean(R.bool.has_mtoken_mds_option) ? 1024L : 512L;
            }
            if ((dirtyFlags & 4L) != 0L) {
                dirtyFlags |= previewView.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? 4096L : 2048L;
            }
            if ((dirtyFlags & 4L) != 0L) {
                dirtyFlags |= hintText.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? 16384L : 8192L;
            }
            if ((dirtyFlags & 4L) != 0L) {
                dirtyFlags |= optionCheckBox.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? 16L : 8L;
            }
            if ((dirtyFlags & 4L) != 0L) {
                dirtyFlags |= titleText.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? 64L : 32L;
            }
            if ((dirtyFlags & 4L) != 0L) {
                dirtyFlags |= cameraOverlay.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? 256L : 128L;
            }
        }
        // Mask 7: a LiveData change, a new model or a full invalidate all refresh the checkbox.
        long checkedChanged = 7L & dirtyFlags;
        boolean checked;
        if (checkedChanged != 0L) {
            LiveData checkedLiveData;
            if (viewModel != null) {
                checkedLiveData = viewModel.checkBoxChecked;
            } else {
                checkedLiveData = null;
            }
            // Registers the LiveData as observed field 0, replacing any earlier registration in
            // that slot, so onFieldChange runs when its value changes.
            updateLiveDataRegistration(0, checkedLiveData);
            // A null LiveData or a null value unboxes to false; for example, with no model the box
            // is unchecked.
            checked = ViewDataBinding.safeUnbox(checkedLiveData != null ? (Boolean) checkedLiveData.getValue() : null);
        } else {
            checked = false;
        }
        // Each view is VISIBLE when its flag is true and GONE otherwise, so a hidden view takes no
        // space.
        if ((dirtyFlags & 4L) != 0L) {
            mdsOption.setOnClickListener(mdsClickListener);
            mdsOption.setVisibility(mdsOption.getResources().getBoolean(R.bool.has_mtoken_mds_option) ? View.VISIBLE : View.GONE);
            otpOption.setOnClickListener(otpClickListener);
            cameraOverlay.setVisibility(cameraOverlay.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? View.VISIBLE : View.GONE);
            qrActionText.setOnClickListener(qrClickListener);
            optionCheckBox.setVisibility(optionCheckBox.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? View.VISIBLE : View.GONE);
            // Only the attribute-change listener is passed; the checked-change listener is null.
            CompoundButtonBindingAdapter.setListeners(optionCheckBox, null, checkedListener);
            previewView.setVisibility(previewView.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? View.VISIBLE : View.GONE);
            hintText.setVisibility(hintText.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? View.VISIBLE : View.GONE);
            titleText.setVisibility(titleText.getResources().getBoolean(R.bool.show_qr_on_mtoken) ? View.VISIBLE : View.GONE);
        }
        if (checkedChanged != 0L) {
            // Also runs on a full invalidate with no model, which unchecks the box.
            CompoundButtonBindingAdapter.setChecked(optionCheckBox, checked);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0, the checkBoxChecked LiveData, is observed; any other slot returns false.
        if (localFieldId != 0) {
            return false;
        }
        SingleLiveEvent event = (SingleLiveEvent) object;
        // fieldId 0 means the whole object changed. Setting bit 1 makes the next executeBindings
        // read the value again.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Id 14 stores the model and sets bit 2, which with mask 7 refreshes the checkbox. Other
        // ids return false.
        if (14 == variableId) {
            viewModel = (MTokenViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
