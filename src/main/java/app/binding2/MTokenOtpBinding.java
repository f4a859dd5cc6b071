/*
 * Binds the MToken OTP screen to an MTokenViewModel. When the model changes, executeBindings reads
 * the token holder's OTP generator. It shows the current code in the status text and turns the
 * remaining seconds into milliseconds for the progress view's countdown. It also points a reusable
 * runner at the model as the timer-expired listener. The button's click listener is attached only
 * on a full invalidate, and a click emits true on the model's copy click stream.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.mtoken.MTokenViewModel;
import hr.telleza.android.core.ui.widget.TokenProgressView;
import hr.telleza.android.kommons.app.TokenHolder;

import otp.OtpGenerator;

public final class MTokenOtpBinding extends FragmentOtpBinding implements ClickHandler {
    /**
     * Maps title, icon, labels, the OTP text and spacers to slots 4 to 12. Slots 0 to 3 are the
     * tagged root, the status text, the progress view and the action button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on the first bind with a model and reused afterwards; only its target is switched to
     * the current model.
     */
    public ViewModelActionRunner timerListener;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidate.
     */
    public long dirtyFlags = -1L;
    public final ClickListener clickListener;

    static {
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.spacer1, 6);
        sViewsWithIds.put(R.id.serial_number_label, 7);
        sViewsWithIds.put(R.id.spacer2, 8);
        sViewsWithIds.put(R.id.otp_label, 9);
        sViewsWithIds.put(R.id.otp, 10);
        sViewsWithIds.put(R.id.spacer3, 11);
        sViewsWithIds.put(R.id.spacer4, 12);
    }

    public MTokenOtpBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private MTokenOtpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatButton) bindings[3], (TextView) bindings[10],
                (TextView) bindings[1], (TokenProgressView) bindings[2]);
        actionButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        statusText.setTag(null);
        progressView.setTag(null);
        setRootTag(root);
        // Callback id 1 is the only click source, so onClick does not check the id.
        clickListener = new ClickListener(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View view, int callbackId) {
        // Uses the model at click time, so a click before any model is set does nothing.
        MTokenViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.getCopyClicks().emit(Boolean.TRUE);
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
        // Mask 3: both a new model and a full invalidate refresh the OTP text, the timer listener
        // and the duration.
        long viewModelChanged = 3L & dirtyFlags;
        String currentOtp = null;
        ViewModelActionRunner listener;
        int expirationDuration;
        if (viewModelChanged != 0L) {
            Integer durationMillis;
            TokenHolder tokenHolder;
            if (viewModel != null) {
                OtpGenerator generator = viewModel.tokenHolder.getOtpGenerator();
                Long remaining;
                // remainingSeconds may return null. The duration then stays null and unboxes to 0
                // below.
                if (generator != null && (remaining = generator.remainingSeconds(null)) != null) {
                    // Seconds to milliseconds: for example, 25 seconds remaining becomes 25000.
                    // The long product is narrowed to int.
                    durationMillis = (int) (remaining * 1000);
                } else {
                    durationMillis = null;
                }
                tokenHolder = viewModel.tokenHolder;
                listener = timerListener;
                if (listener == null) {
                    // Built once and kept in timerListener, so repeated binds do not allocate new
                    // listeners.
                    listener = new ViewModelActionRunner(1);
                    timerListener = listener;
                }
                listener.target = viewModel;
            } else {
                durationMillis = null;
                tokenHolder = null;
                listener = null;
            }
            // safeUnbox turns a null duration into 0.
            expirationDuration = ViewDataBinding.safeUnbox(durationMillis);
            OtpGenerator generator;
            // The generator is read again from the same holder to get the current code. Without a
            // generator the status text is set to null.
            if (tokenHolder != null) {
                generator = tokenHolder.getOtpGenerator();
            } else {
                generator = null;
            }
            if (generator != null) {
                currentOtp = generator.currentOtp();
            }
        } else {
            // These defaults go unapplied, because the view updates below are guarded by the same
            // mask.
            expirationDuration = 0;
            listener = null;
        }
        // Only bit 2 (full invalidate) attaches the click listener, so setting a new model does
        // not attach it again.
        if ((dirtyFlags & 2L) != 0L) {
            actionButton.setOnClickListener(clickListener);
        }
        if (viewModelChanged != 0L) {
            TextViewBindingAdapter.setText(statusText, currentOtp);
            // With a null model, the listener and the code are set to null and the duration to 0.
            progressView.setOnTimerExpiredListener(listener);
            progressView.setExpirationDuration(expirationDuration);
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
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only id 14 is accepted. It sets bit 1 and notifies property 14 before requesting the
        // rebind.
        if (14 == variableId) {
            viewModel = (MTokenViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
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
