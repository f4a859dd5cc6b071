/*
 * Binds one card-verification progress step. The step supplies the title text, while the callbacks
 * object, cast to ProgressStepInputLayout, supplies the displayed step number, the text-change
 * callback, a focus listener target, whether the marker view shows, and an observable has-value
 * flag that enables the number view. setVariable (ids 13 and 11) and setStepCallbacks store inputs
 * and OR in dirty bits, onFieldChange marks changes to the observable flag, and executeBindings
 * snapshots and clears the bits and rewrites only the matching views.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.action.AppUtils;
import app.binding.cvv.ProgressStepInputLayout;
import app.binding.cvv.TextWatcherHolder;
import adapters.BindingAdapters;

import hr.telleza.services.ae.core.ui.android.model.CardCVVProgressStep;
import hr.telleza.services.ae.core.ui.android.model.ProgressStep;

import kotlin.jvm.functions.Function1;

public final class ProgressStepInputBinding extends CardCvvBinding {
    /**
     * Focus listener reused across passes: it is created on first need and retargeted at the
     * current callbacks object on each pass.
     */
    public FocusChangeListener mOldStateActiveLambdaOb;
    /**
     * Bits: 1 has-value flag changed, 2 step replaced, 4 callbacks replaced, 8 full refresh.
     */
    public long mDirtyFlags = -1;
    public final View mboundView1;

    public ProgressStepInputBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Five slots with no include table or id table, so every view is located through a binding
        // tag.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, null, null));
    }

    private ProgressStepInputBinding(DataBindingComponent bindingComponent, View[] roots, Object[] objects) {
        super(bindingComponent, roots[0], (View) objects[2], (EditText) objects[4], (TextView) objects[3], (TextView) objects[0]);
        this.indicatorView.setTag(null);
        this.cvvField.setTag(null);
        this.titleView.setTag(null);
        this.mboundView1 = (View) objects[1];
        this.mboundView1.setTag(null);
        this.errorView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized (this) {
            // Sets bit 8, which masks 10, 12 and 13 all contain, so the next pass refreshes every
            // view.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        // Id 13 stores the step inline with bit 2, id 11 goes through setStepCallbacks, and other
        // ids return false.
        if (13 == variableId) {
            this.progressStep = (CardCVVProgressStep) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(13);
            super.requestRebind();
        } else if (11 != variableId) {
            return false;
        } else {
            setStepCallbacks((TextWatcherHolder) variable);
        }
        return true;
    }

    public final void setStepCallbacks(TextWatcherHolder stepCallbacks) {
        this.viewModel = stepCallbacks;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeStep((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Property id 0 of the has-value flag sets bit 1. Only mask 13 includes that bit, so only the
     * enabled state is refreshed.
     */
    private boolean onChangeStep(ObservableBoolean Step, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final void executeBindings() {
        String progressStepTitle = null;
        FocusChangeListener oldStateActiveLambdaOb1 = null;
        boolean progressStepHasValue = false;
        boolean oldStepRequired = false;
        String oldStepProgressText = null;
        Function1 afterTextChanged = null;
        ObservableBoolean stepHasValue = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProgressStep step = this.progressStep;
        TextWatcherHolder stepCallbacks = this.viewModel;
        if ((10 & dirtyFlags) != 0 && step != null) {
            progressStepTitle = step.getTitle();
        }
        // 13 is 1|4|8: recompute when the flag fires, when the callbacks change, or on a full
        // refresh. The inner 12 (4|8) block runs only when the callbacks change or on a full
        // refresh.
        if ((13 & dirtyFlags) != 0) {
            if ((12 & dirtyFlags) != 0) {
                int oldIndex = 0;
                boolean required = false;
                if (stepCallbacks != null) {
                    // Precondition: the callbacks object must be a ProgressStepInputLayout,
                    // because it is cast both here and where the has-value flag is read.
                    ProgressStepInputLayout oldStateActive = (ProgressStepInputLayout) stepCallbacks;
                    oldIndex = oldStateActive.getIndex();
                    required = oldStateActive.required;
                    oldStateActiveLambdaOb1 = this.mOldStateActiveLambdaOb;
                    if (oldStateActiveLambdaOb1 == null) {
                        oldStateActiveLambdaOb1 = new FocusChangeListener(0);
                        this.mOldStateActiveLambdaOb = oldStateActiveLambdaOb1;
                    }
                    oldStateActiveLambdaOb1.focusTarget = stepCallbacks;
                    afterTextChanged = stepCallbacks.getAfterTextChanged();
                }
                // The displayed number is one-based: index 2 shows "3", and with no callbacks the
                // index stays 0, so "1" is shown.
                oldStepProgressText = String.valueOf(oldIndex + 1);
                // The marker view is visible only when the step is not required; with no
                // callbacks, required stays false and the marker shows.
                oldStepRequired = !required;
            }
            if (stepCallbacks != null) {
                stepHasValue = ((ProgressStepInputLayout) stepCallbacks).hasValue;
            }
            // Registers slot 0 on the current flag so that later changes reach onChangeStep. A
            // null flag drops the registration and leaves the enabled state false.
            updateRegistration(0, stepHasValue);
            if (stepHasValue != null) {
                progressStepHasValue = stepHasValue.get();
            }
        }
        if ((12 & dirtyFlags) != 0) {
            // With no callbacks, the text callback and focus listener passed here are both null.
            BindingAdapters.setAfterTextChanged(this.cvvField, afterTextChanged);
            this.cvvField.setOnFocusChangeListener(oldStateActiveLambdaOb1);
            AppUtils.setVisibleOrGone(this.mboundView1, oldStepRequired);
            TextViewBindingAdapter.setText(this.errorView, oldStepProgressText);
        }
        if ((10 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, progressStepTitle);
        }
        if ((13 & dirtyFlags) != 0) {
            // The number view is enabled only while the has-value flag is true.
            this.errorView.setEnabled(progressStepHasValue);
        }
    }
}
