/*
 * Concrete binding for the expiration-date step. setVariable or setHandler stores the step or
 * handler, sets a dirty bit and requests a rebind, and executeBindings later pushes the derived
 * values into the views. Dirty bits are 1 for a hasValue change, 2 for a new step, 4 for a new
 * handler and 8 for the first full pass. The handler is cast to ProgressStepInputLayout, whose
 * index, required flag, hasValue and after-text callback drive the month label, separator
 * visibility, enabled state and input listeners.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapters.BindingAdapters;
import app.action.AppUtils;
import app.binding.cvv.ProgressStepInputLayout;
import app.binding.cvv.TextWatcherHolder;

import hr.telleza.android.core.ui.widget.input.DisableSelectEditText;
import hr.telleza.services.ae.core.ui.android.model.CardExpirationDateProgressStep;
import hr.telleza.services.ae.core.ui.android.model.ProgressStep;

import kotlin.jvm.functions.Function1;

public final class ExpirationStepBinding extends ExpirationDateBinding {
    @NonNull
    public final View separatorView2;
    public long mDirtyFlags;
    /**
     * Cached focus listener, created on the first bind that has a handler and then reused with
     * only its target replaced.
     */
    public FocusChangeListener textWatcher;

    public ExpirationStepBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View[] root) {
        // Maps five slots: 0 is the month view, 1 the second separator, 2 the separator, 3 the day
        // view and 4 the date input.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 5, null, null));
    }

    private ExpirationStepBinding(DataBindingComponent dataBindingComponent, View[] root, Object[] bindings) {
        super(dataBindingComponent, root[0], (View) bindings[2], (DisableSelectEditText) bindings[4], (TextView) bindings[3], (TextView) bindings[0]);
        // Starts with all bits set, and invalidateAll replaces this with bit 8.
        mDirtyFlags = -1L;

        // Clears the tag on each mapped view before the roots are tagged with this binding.
        separatorView.setTag((Object) null);
        dateInput.setTag((Object) null);
        dayView.setTag((Object) null);
        separatorView2 = (View) bindings[1];
        separatorView2.setTag((Object) null);
        monthView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the handler's hasValue observable, which is registered in
                // executeBindings.
                return onChangeHandlerHasValue((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means the whole observable changed. It sets bit 1 so the next pass re-reads
     * hasValue, and any other id is ignored.
     */
    private boolean onChangeHandlerHasValue(ObservableBoolean p0, int p1) {
        if (p1 == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        int handlerGetIndex;
        boolean handlerComponent1;
        boolean value;
        String handlerComponent2;
        Function1 handlerAfterTextChangedValue;
        // Takes and clears the dirty bits under the lock, so changes made during this pass set
        // fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgressStep step = mStep;
        TextWatcherHolder handler = mHandler;

        String stepTitleStep = null;
        handlerGetIndex = 0;
        FocusChangeListener textWatcher = null;
        handlerComponent1 = false;
        value = false;
        handlerComponent2 = null;
        handlerAfterTextChangedValue = null;

        // Mask 10 is bit 2 (a new step) or bit 8 (the full pass), and only then is the title
        // re-read.
        if ((dirtyFlags & 10) != 0) {
            stepTitleStep = step != null ? step.getTitle() : null;
        }

        // Mask 13 covers a hasValue change, a new handler or the full pass. Mask 12 narrows this
        // to a handler or the full pass, so a hasValue change alone skips re-reading the index and
        // the listeners.
        if ((dirtyFlags & 13) != 0) {
            if ((dirtyFlags & 12) != 0) {
                boolean handlerComponent3 = false;
                if (handler != null) {
                    // The handler must be a ProgressStepInputLayout, since it is cast here.
                    ProgressStepInputLayout holder1 = (ProgressStepInputLayout) handler;
                    handlerGetIndex = holder1.getIndex();
                    handlerComponent3 = holder1.required;
                    textWatcher = this.textWatcher;
                    if (textWatcher == null) {
                        textWatcher = new FocusChangeListener(1);
                        this.textWatcher = textWatcher;
                    }
                    textWatcher.focusTarget = handler;
                    handlerAfterTextChangedValue = handler.getAfterTextChanged();
                }
                // A null handler leaves required false, so the separator shows and the label reads
                // 1.
                handlerComponent1 = !handlerComponent3;
                // Shows the index one-based: index 0 gives the text 1, and index 2 gives 3.
                handlerComponent2 = String.valueOf(handlerGetIndex + 1);
            }
            ObservableBoolean hasValue = null;
            if (handler != null) {
                hasValue = ((ProgressStepInputLayout) handler).hasValue;
            }
            // Re-points local field 0 at the current hasValue, so an observable from a replaced or
            // null handler no longer marks this binding dirty.
            updateRegistration(0, hasValue);
            if (hasValue != null) {
                value = hasValue.get();
            }
        }
        // Applies the handler-derived values. With a null handler, null listeners are passed to
        // the input and the month text is 1.
        if ((dirtyFlags & 12) != 0) {
            BindingAdapters.setAfterTextChanged(dateInput, handlerAfterTextChangedValue);
            dateInput.setOnFocusChangeListener(textWatcher);
            // The separator is visible only when the input is not required.
            AppUtils.setVisibleOrGone(separatorView2, handlerComponent1);
            TextViewBindingAdapter.setText(monthView, handlerComponent2);
        }
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(dayView, stepTitleStep);
        }
        if ((dirtyFlags & 13) != 0) {
            // The month view is enabled only while hasValue is true, and it stays disabled when
            // there is no handler.
            monthView.setEnabled(value);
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
        // Variable id 13 is the step and 11 is the handler, and any other id returns false.
        boolean isStep = 13 != variableId;
        int handlerId = 11;
        if (isStep) {
            isStep = handlerId != variableId;
            if (!isStep) {
                setHandler((TextWatcherHolder) variable);
                return true;
            }
            return false;
        }
        // The step must be a CardExpirationDateProgressStep, as it is cast here.
        this.mStep = (CardExpirationDateProgressStep) variable;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Notifies property 13, then requests a rebind so executeBindings runs with bit 2 set.
        notifyPropertyChanged(13);
        super.requestRebind();
        return true;
    }

    /**
     * Stores the handler and sets bit 4, so the next pass recomputes the index, required flag,
     * listeners and hasValue registration.
     */
    public final void setHandler(@Nullable TextWatcherHolder handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
}
