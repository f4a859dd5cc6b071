/*
 * Concrete binding for the PIN card that pushes the PinViewModel's data into its views.
 * setVariable stores the model and sets dirty bit 0x1, invalidateAll sets bit 0x2, and each then
 * requests a rebind. executeBindings reads and clears the flags under lock, and for either bit
 * copies the styled note, timer duration and label from the model's data into the label, timer and
 * expiry views. One ViewModelActionRunner is created lazily, retargeted to each new model and used
 * as the timer's expiry listener.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dem2.droid.rs.erste.R;

import app.pin.PinViewModel;
import app.binding.text.TextBindingAdapter;
import hr.telleza.android.core.ui.widget.TokenProgressView;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.ActionViewCardPIN;

public final class CardPinBindingImpl extends CardPinBinding {
    /**
     * These are layout ids of views at array slots 4 and 5, which mapBindings locates by id; this
     * class keeps neither view in a field.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The runner is reused across binds and created on the first bind that has a non-null model.
     */
    public ViewModelActionRunner mCallbackParent;
    /**
     * Bit 0x1 means the model changed, and bit 0x2 means a full rebind was requested.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.pin, 5);
    }

    public CardPinBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        // The slot count of 6 covers the root, the three tagged views and the two views mapped by
        // id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, CardPinBindingImpl.sViewsWithIds));
    }

    private CardPinBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, (TextView) array[2], (TokenProgressView) array[3], (TextView) array[1]);
        // The value -1 marks everything dirty during construction, and invalidateAll below
        // replaces it with 2.
        this.mDirtyFlags = -1L;
        // The tags that located these views during mapping are cleared once the views are
        // captured.
        this.label.setTag((Object) null);
        ((ConstraintLayout) array[0]).setTag((Object) null);
        this.timer.setTag((Object) null);
        this.expiry.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            // The flags are read and cleared in one locked step, so a setVariable that runs during
            // this bind sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final PinViewModel pinViewModel = this.mModel;
        // Either bit forces all three views to rebind. For example, the flags are 2 after
        // construction, so n = 2; after a setVariable on a clean binding they are 1, so n = 1.
        final long n = mDirtyFlags & 0x3L;
        StyledString styledNote = null;
        int timerDuration2 = 0;
        ViewModelActionRunner mCallbackParent;
        String labelText;
        if (n != 0L) {
            ActionViewCardPIN cardPin;
            if (pinViewModel != null) {
                cardPin = pinViewModel.getData();
                mCallbackParent = this.mCallbackParent;
                if (mCallbackParent == null) {
                    mCallbackParent = new ViewModelActionRunner(2);
                    this.mCallbackParent = mCallbackParent;
                }
                mCallbackParent.target = pinViewModel;
            } else {
                cardPin = null;
                mCallbackParent = null;
            }
            // With no model or no data, styledNote stays null and timerDuration2 stays 0, so the
            // views are reset to null text and a zero duration.
            if (cardPin != null) {
                timerDuration2 = cardPin.getTimerDuration();
                styledNote = cardPin.getStyledNote();
                labelText = cardPin.getLabel();
            } else {
                labelText = null;
            }
        } else {
            labelText = null;
            mCallbackParent = null;
        }
        if (n != 0L) {
            // The label view receives the styled note, while the expiry view receives the label
            // text.
            TextBindingAdapter.setStyledText(this.label, styledNote);
            this.timer.setExpirationDuration(timerDuration2);
            // With a null model the listener is set to null, which detaches the earlier runner
            // from the timer.
            this.timer.setOnTimerExpiredListener(mCallbackParent);
            TextViewBindingAdapter.setText(this.expiry, labelText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags rather than ORing them, dropping a pending 0x1; bit 0x2
            // alone still passes the 0x3 mask and rebinds everything.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object model) {
        // Id 14 is the only variable this binding accepts; any other id returns false.
        if (14 != n) {
            return false;
        }
        this.mModel = (PinViewModel) model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
