/*
 * Keeps the activation-code views in step with a NewActivationViewModel and sends their clicks and
 * editor actions back to it. Four values are observed: a countdown flag, a resend count, the code
 * text and the validation events. Setting the view model, or a change to any observed value, sets
 * a bit in dirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * updates only the affected views. Listeners are built once and attached on the full rebind, and
 * they read mViewModel when they fire.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapters.BindingAdapters;

import app.binding2.TwoWayListener;

import callbacks2.ClickListener;
import callbacks2.EditorActionListener;

import dem2.droid.rs.erste.R;

import callbacks2.ClickHandler;
import callbacks2.EditorActionHandler;

import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel;
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

import kotlin.jvm.functions.Function1;

public final class ActivationBindingImpl extends ActivationBinding implements ClickHandler, EditorActionHandler {

    public static final SparseIntArray idIndexMap;
    static {
        idIndexMap = new SparseIntArray();
        // The footer text is the only view found by id, at index 6, which the constructor passes
        // as footerView; the other indexes are reached through their binding tags.
        idIndexMap.put(R.id.sms_timer, 6);
    }

    /**
     * Installed as the code field's text watcher on the full rebind, with null before, on and
     * after callbacks.
     */
    public final TwoWayListener textWatcher = new TwoWayListener(this, 14);
    // 0x1-0x8: observed fields changed, 0x10: view model changed, 0x20: full rebind
    public long dirtyFlags = -1L;
    public final AppCompatTextView helpLink;
    public final ClickListener submitClickListener;
    public final ClickListener helpClickListener;
    public final EditorActionListener editorActionListener;
    public final ClickListener resendClickListener;

    public ActivationBindingImpl(View view, DataBindingComponent bindingComponent) {
        // mapBindings fills a seven-element array from the inflated view: index 0 is the root
        // container, 1 to 5 are tagged views and 6 comes from idIndexMap. The private constructor
        // casts each index to its view type.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, idIndexMap));
    }

    private ActivationBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (LinearLayout) bindings[0], (TextInputEditText) bindings[4],
                (TextInputLayout) bindings[3], (AppCompatButton) bindings[5], (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[6]);
        
        container.setTag(null);
        codeInput.setTag(null);
        codeInputLayout.setTag(null);
        helpLink = (AppCompatTextView) bindings[2];
        helpLink.setTag(null);
        submitButton.setTag(null);
        resendButton.setTag(null);
        setRootTag(view);

        // The first argument is the index handed back to onClick or onEditorAction: 4 for submit,
        // 2 for the help link, 3 for the code field's editor action and 1 for the resend text.
        // Changing one means changing the matching case below.
        submitClickListener = new ClickListener(4, 1, this);
        helpClickListener = new ClickListener(2, 1, this);
        editorActionListener = new EditorActionListener(3, 1, this);
        resendClickListener = new ClickListener(1, 1, this);
        // Sets dirtyFlags to the full-rebind bit 0x20 and schedules a pass, so the first
        // executeBindings attaches the listeners even before a view model is set.
        invalidateAll();
    }

    @Override
    public final void onClick(View V, int index) {
        // Index 3 has no case because the editor action arrives through onEditorAction. Index 1 is
        // the resend text and index 2 the help link. Every case does nothing while mViewModel is
        // null.
        switch (index) {
            case 1: {
                BaseActivationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onResendSMSClick();
                }
                break;
            }
            case 2: {
                BaseActivationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.resendEvent.setValue(true);
                }
                break;
            }
            case 4: {
                // Submit validates whatever the observable code field holds at click time, which
                // may be null. If the field itself is null, nothing is validated.
                BaseActivationViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    ObservableField<String> activationCodeInput = viewModel.activationCodeInput;
                    if (activationCodeInput != null) {
                        viewModel.validateCode(activationCodeInput.get());
                    }
                }
                break;
            }
        }
    }

    @Override
    public final boolean onEditorAction(TextView V, int index) {
        BaseActivationViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onImeAction(index);
        }
        // Returns false in every case, so this handler never claims the action as consumed.
        return false;
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        boolean getCountdownText = false;
        BaseActivationViewModel viewModel = mViewModel;
        String stringFormatResendButtonResourcesGetString = null;
        int resendCountGetValue = 0;
        Function1 viewModelOnActivationChanged = null;
        ObservableField<Boolean> countdownText = null;
        LiveData viewModelValidationEvents = null;
        ObservableInt resendCount = null;
        String stringValue = null;
        CharSequence activationCodeInputGet = null;
        ObservableField<String> activationCodeInput = null;

        // 63 covers all six bits. Each inner mask is 48 (view model or full rebind) plus one field
        // bit: 49 for the countdown, 50 for the resend count, 52 for the code text and 56 for the
        // validation events. For example, a resend count change sets 0x2, so only the 50 branches
        // run.
        if ((localDirtyFlags & 63) != 0) {


            if ((localDirtyFlags & 49) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countdownText
                        countdownText = viewModel.countdownText;
                    }
                // Registering slot 0 on the current view model's field, or on null when none is
                // set, moves observation away from any earlier field. Later changes then reach
                // onFieldChange case 0.
                updateRegistration(0, countdownText);


                // read viewModel.countdownText.get()
                getCountdownText = ViewDataBinding.safeUnbox(countdownText != null ? countdownText.get() : null);
            }
            if ((localDirtyFlags & 50) != 0) {

                    if (viewModel != null) {
                        // read viewModel.resendCount
                        resendCount = viewModel.resendCount;
                    }
                updateRegistration(1, resendCount);


                // Without a view model the count stays 0 and the resend label is still formatted,
                // with 0. A count of 3 formats the string resource with 3.
                if (resendCount != null) {
                    // read viewModel.resendCount.get()
                    resendCountGetValue = resendCount.get();
                }


                // read context.getString(R.string.registration__lbl_second_step_resend_sms_link, viewModel.resendCount.get())
                stringFormatResendButtonResourcesGetString = resendButton.getResources()
                        .getString(R.string.registration__lbl_second_step_resend_sms_link, resendCountGetValue);
            }
            // onActivationChanged is a plain field with no observer, so it is read only when the
            // view model changes or on a full rebind.
            if ((localDirtyFlags & 48) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onActivationChanged
                        viewModelOnActivationChanged = viewModel.onActivationChanged;
                    }
            }
            if ((localDirtyFlags & 52) != 0) {

                    if (viewModel != null) {
                        // read viewModel.activationCodeInput
                        activationCodeInput = viewModel.activationCodeInput;
                    }
                updateRegistration(2, activationCodeInput);


                if (activationCodeInput != null) {
                    // read viewModel.activationCodeInput.get()
                    activationCodeInputGet = activationCodeInput.get();
                }
            }
            if ((localDirtyFlags & 56) != 0) {

                    if (viewModel != null) {
                        // read viewModel.validationEvents
                        viewModelValidationEvents = viewModel.validationEvents;
                    }
                updateLiveDataRegistration(3, viewModelValidationEvents);


                // The current value is cast to String. With no view model or no value, null is
                // passed to bindErrorText.
                if (viewModelValidationEvents != null) {
                    // read the current value of viewModel.validationEvents
                    stringValue = (String) viewModelValidationEvents.getValue();
                }
            }
        }
        if ((localDirtyFlags & 52) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when the text already matches,
            // so writing back a value that came from the field does not replace its text.
            TextViewBindingAdapter.setText(this.codeInput, activationCodeInputGet);
        }
        if ((localDirtyFlags & 48) != 0) {
            BindingAdapters.setAfterTextChanged(this.codeInput, viewModelOnActivationChanged);
        }
        // Only the full-rebind bit attaches listeners. They never change and they read mViewModel
        // when they fire, so a new view model needs no reattachment.
        if ((localDirtyFlags & 32) != 0) {
            this.codeInput.setOnEditorActionListener(editorActionListener);
            TextViewBindingAdapter.setTextWatcher(codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)(null), (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(null), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)(null), textWatcher);
            this.helpLink.setOnClickListener(helpClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
            this.resendButton.setOnClickListener(resendClickListener);
        }
        if ((localDirtyFlags & 56) != 0) {
            BindingAdapters.bindErrorText(this.codeInputLayout, stringValue);
        }
        if ((localDirtyFlags & 49) != 0) {
            this.submitButton.setEnabled(getCountdownText);
        }
        if ((localDirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.resendButton, stringFormatResendButtonResourcesGetString);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            // A value that is not a NewActivationViewModel throws ClassCastException. Setting 0x10
            // refreshes every branch that depends on the view model on the next pass.
            this.mViewModel = (NewActivationViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending field bits are dropped; nothing is lost
                // because 0x20 falls in every mask.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or
        // updateLiveDataRegistration: 0 countdown, 1 resend count, 2 code text, 3 validation
        // events. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 : {
                ObservableField countdownField = (ObservableField) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x1L;
                            changed = true;
                    }
                }
                return changed;
            }
            case 1 : {
                ObservableInt resendCountField = (ObservableInt) object;
                return onResendCountChanged(fieldId);
            }
            case 2 : {
                ObservableField phoneField = (ObservableField) object;
                return onPhoneFieldChanged(fieldId);
            }
            case 3 : {
                MutableLiveData validationEventsData = (MutableLiveData) object;
                return onValidationEventsChanged(fieldId);
            }
        }
        return false;
    }
    /**
     * Sets 0x2 so the resend text is formatted again on the next pass.
     */
    public final boolean onResendCountChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                        return true;
                }
            }
        }
        return false;
    }
    public final boolean onPhoneFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                        return true;
                }
            }
        }
        return false;
    }
    public final boolean onValidationEventsChanged(int fieldId) {
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                        dirtyFlags |= 0x8L;
                        return true;
                }
            }
        }
        return false;
    }
}
