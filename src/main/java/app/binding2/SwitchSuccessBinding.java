/*
 * Binds an activation success screen. A switch takes its checked state from the view model's
 * biometricsAvailable LiveData and its visibility from biometricsEnabled2, and an action button
 * calls onActivationSuccessClick. Setting the view model, or a change in either LiveData, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then reapplies only the affected view
 * properties. The switch's checked changes are reported through checkedListener, and both it and
 * the click listener are attached only on a full invalidation.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import app.action.AppUtils;
import app.binding.toggle.SingleLiveEvent;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import dem2.droid.rs.erste.R;
import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel;
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

public final class SwitchSuccessBinding extends SwitchButtonBindingBase implements ClickHandler {
    /**
     * Bits: 0x1 biometricsAvailable (observer slot 0), 0x2 biometricsEnabled2 (slot 1), 0x4 view
     * model, 0x8 full invalidation. The constructor starts at -1, and invalidateAll narrows it to
     * 0x8.
     */
    public long mDirtyFlags;
    public static final SparseIntArray viewIds;
    public final ClickListener mCallback1;
    /**
     * Passed to CompoundButtonBindingAdapter.setListeners as the checked-attribute change
     * listener, with no plain OnCheckedChangeListener alongside.
     */
    public final TwoWayListener checkedListener = new TwoWayListener(this, 4);

    public SwitchSuccessBinding(final View view, final DataBindingComponent dataBindingComponent) {
        // Seven slots: 0 root, 1 switch, 2 action button, and 3 to 6 from the id table below.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, (ViewDataBinding.IncludedLayouts)null, SwitchSuccessBinding.viewIds));
    }

    // Maps the layout's views once and hands the bound ones to the base binding.
    private SwitchSuccessBinding(final View view, final DataBindingComponent dataBindingComponent, final Object[] mapBindings) {
        super(dataBindingComponent, view, (SwitchCompat)mapBindings[1], (FrameLayout)mapBindings[3], (AppCompatButton)mapBindings[2]);
        final AppCompatImageView appCompatImageView = (AppCompatImageView)mapBindings[5];
        final AppCompatTextView appCompatTextView = (AppCompatTextView)mapBindings[6];
        final AppCompatTextView appCompatTextView2 = (AppCompatTextView)mapBindings[4];
        this.mDirtyFlags = -1L;
        this.switchView.setTag((Object)null);
        ((ConstraintLayout)mapBindings[0]).setTag((Object)null);
        this.actionButton.setTag((Object)null);
        this.setRootTag(view);
        this.mCallback1 = new ClickListener(1, 0, this);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask tested in executeBindings (0xD, 0xE, 0x8), so a full
            // invalidation refreshes both LiveData values and reattaches both listeners.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags != 0L);
        }
    }

    @Override
    public final boolean setVariable(final int n, final Object viewModel) {
        boolean b = true;
        // Only id 14 is handled; the object must be a NewActivationViewModel or the cast throws
        // ClassCastException.
        if (14 == n) {
            this.viewModel = (NewActivationViewModel)viewModel;
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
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
        // Slot 0 sets 0x1, and slot 1 sets 0x2 through markDirtyLoading; only property id 0, the
        // whole-value change, marks anything.
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                final SingleLiveEvent singleLiveEvent = (SingleLiveEvent)o;
                b = this.markDirtyLoading(n2);
                break;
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

    /**
     * Sets 0x2, which reaches only the visibility branch (mask 0xE).
     */
    public final boolean markDirtyLoading(final int n2) {
        if (n2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BaseActivationViewModel viewModel = this.viewModel;
        boolean safeUnbox = false;
        Boolean visible;
        // Example: a biometricsEnabled2 change sets only 0x2. Since 0xD & 0x2 is 0, the checked
        // state is left alone and only setVisibleOrGone runs with the new value.
        if ((mDirtyFlags & 0xFL) != 0x0L) {
            if ((mDirtyFlags & 0xDL) != 0x0L) {
                LiveData<?> liveData;
                if (viewModel != null) {
                    liveData = viewModel.biometricsAvailable;
                }
                else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(0, liveData);
                // A missing model or a null value becomes false, leaving the switch unchecked.
                safeUnbox = ViewDataBinding.safeUnbox(liveData != null ? (Boolean)liveData.getValue() : null);
            }
            if ((mDirtyFlags & 0xEL) != 0x0L) {
                LiveData<?> liveData;
                if (viewModel != null) {
                    liveData = viewModel.biometricsEnabled2;
                }
                else {
                    liveData = null;
                }
                // visible stays null, not false, when there is no model or no value, and it is
                // passed on as is.
                this.updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    visible = (Boolean)liveData.getValue();
                }
                else {
                    visible = null;
                }
            }
            else {
                visible = null;
            }
        }
        else {
            visible = null;
        }
        if ((mDirtyFlags & 0xDL) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchView, safeUnbox);
        }
        if ((mDirtyFlags & 0xEL) != 0x0L) {
            AppUtils.setVisibleOrGone(this.switchView, visible);
        }
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            // Attached only under 0x8, so ordinary data changes never re-add listeners.
            CompoundButtonBindingAdapter.setListeners(this.switchView, null, this.checkedListener);
            this.actionButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onClick(final View view, final int n) {
        final BaseActivationViewModel viewModel = this.viewModel;
        final boolean b = viewModel != null;
        // Clicks are ignored while no view model is set.
        if (b) {
            viewModel.onActivationSuccessClick();
        }
    }

    static {
        (viewIds = new SparseIntArray()).put(R.id.progress_container, 3);
        SwitchSuccessBinding.viewIds.put(R.id.title, 4);
        SwitchSuccessBinding.viewIds.put(R.id.image_success, 5);
        SwitchSuccessBinding.viewIds.put(R.id.success_message, 6);
    }
}
