/*
 * Binds the SMS activation screen to a NewActivationViewModel. It pushes view model state into the
 * logo, code input, error layout, submit button and three text views, and it routes their clicks
 * and the keyboard action back to the view model. Changes are tracked in mDirtyFlags, with one bit
 * for each observed view model field plus bits for a new view model and for a full rebind.
 * onFieldChange and setVariable set these bits, and executeBindings takes and clears them under
 * the lock and then updates only the views whose masks match. Listeners are attached once, on a
 * full rebind, and each passes a numeric id back into onClick.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapters.BindingAdapters;

import app.action.AppUtils;

import callbacks2.EditorActionHandler;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import callbacks2.EditorActionListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel;
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult;

import kotlin.jvm.functions.Function1;

public final class FragmentActivationSmsBindingImpl extends FragmentActivationSmsBinding implements EditorActionHandler, ClickHandler {

    public final TwoWayListener textWatcher = new TwoWayListener(this, 6);
    /**
     * Bits: 0x1 countdownText, 0x2 resendCount, 0x4 timerFinished, 0x8 activationCodeInput, 0x10
     * validationEvents, 0x20 new view model, 0x40 full rebind. executeBindings adds 0x80/0x800 or
     * 0x100/0x1000 from the timer state, and 0x200/0x400 from the help-button resource. The field
     * starts all-ones until invalidateAll narrows it to 0x40.
     */
    public long mDirtyFlags = -1L;

    /**
     * The one view held here rather than in the base class, taken from slot 5; it receives
     * resendClickListener and is visible only when timerFinished is true and resendCount is 0.
     */
    public final AppCompatTextView titleView;

    public final EditorActionListener editorActionListener;
    public final ClickListener helpClickListener, activateClickListener, resendClickListener, backClickListener;

    public FragmentActivationSmsBindingImpl(View view, DataBindingComponent bindingComponent) {
        // Nine slots with no id table; the private constructor casts each slot to its view type.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, null));
    }

    private FragmentActivationSmsBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (LinearLayout) bindings[0],
                (ImageView) bindings[2],
                (TextInputEditText) bindings[7],
                (TextInputLayout) bindings[6],
                (AppCompatButton) bindings[8],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[3]);

        // Clearing the tags removes the layout's binding markers from each bound view, and
        // setRootTag then ties the root view to this binding.
        this.containerLayout.setTag(null);
        this.logoImage.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.titleView = (AppCompatTextView) bindings[5];
        this.titleView.setTag(null);
        this.submitButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.linkText.setTag(null);

        setRootTag(view);

        // The id given to each listener picks the case in onClick: 1 sets loadingEvent, 2
        // calls resendSms, 3 sets resendEvent, 5 validates the code. Id 4 is the editor action.
        this.editorActionListener = new EditorActionListener(4, 0, this);
        this.helpClickListener = new ClickListener(2, 0, this);
        this.activateClickListener = new ClickListener(5, 0, this);
        this.resendClickListener = new ClickListener(3, 0, this);
        this.backClickListener = new ClickListener(1, 0, this);

        // Runs after the listeners exist, because the first executeBindings attaches them on the
        // 0x40 pass.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only variable id 14 is accepted: it stores the view model, sets bit 0x20 so every block
        // that depends on the view model reruns, notifies observers of property 14 and schedules a
        // rebind. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (14 == variableId) {
            this.viewModel = (NewActivationViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registered observable's slot to its dirty bit: slot 0 sets 0x1, slot 1 sets
        // 0x2, slot 2 sets 0x4, slot 3 sets 0x8 and slot 4 sets 0x10. Only fieldId 0, the
        // whole-object change, marks anything; other field ids and unknown slots return false.
        switch (localFieldId) {
            case 0: {
                ObservableField countdownTextField = (ObservableField) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                ObservableInt resendCount = (ObservableInt) object;
                return onCounterChanged(fieldId);
            }
            case 2: {
                ObservableBoolean timerFinished = (ObservableBoolean) object;
                return onFlagChanged(fieldId);
            }
            case 3: {
                ObservableField activationCodeInput = (ObservableField) object;
                return onStringFieldChanged(fieldId);
            }
            case 4: {
                MutableLiveData validationEvents = (MutableLiveData) object;
                return onLiveDataChanged(fieldId);
            }
        }
        return false;
    }

    @Override
    public final void onClick(View view, int method) {
        switch (method) {
            case 1: {
                BaseActivationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.loadingEvent.setValue(Boolean.TRUE);
                }
                return;
            }
            case 2: {
                BaseActivationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onResendSMSClick();
                }
                return;
            }
            case 3: {
                BaseActivationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.resendEvent.setValue(Boolean.TRUE);
                }
                return;
            }
            case 5: {
                BaseActivationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // The code text is read at click time, so the value validated is whatever the
                    // input holds at that moment; a null activationCodeInput field skips
                    // validation.
                    ObservableField activationCodeInput = viewModel.activationCodeInput;
                    if (activationCodeInput != null) {
                        viewModel.validateCode((String) activationCodeInput.get());
                    }
                }
                return;
            }
        }

    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId) {
        // Forwards the IME action id to the view model and always returns false, whatever the view
        // model does with it.
        BaseActivationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.onImeAction(actionId);
        }
        return false;
    }

    /**
     * onFlagChanged, onLiveDataChanged, onCounterChanged and onStringFieldChanged share one shape:
     * fieldId 0 sets their bit (0x4, 0x10, 0x2 and 0x8 respectively) and returns true, and any
     * other fieldId returns false.
     */
    public final boolean onFlagChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
        }
        return false;
    }

    public final boolean onLiveDataChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }


    public final boolean onCounterChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
        }
        return false;

    }

    public final boolean onStringFieldChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x40 alone is enough for a full pass, since every view mask in executeBindings
            // includes 0x40.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means that changes arriving during the pass set
            // fresh bits, which are kept for a later pass.
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }

        BaseActivationViewModel viewModel = this.viewModel;
        // 0x40 marks a full rebind; the help button setting then picks flag 1024 or 512
        long rebindAllFlag = dirtyFlags & 0x40L;
        if (rebindAllFlag != 0L && rebindAllFlag != 0L) {
            dirtyFlags |= logoImage.getResources().getBoolean(R.bool.has_help_button_on_activation) ? 1024L : 512L;
        }
        boolean countdownText;
        ObservableInt resendCount;
        int resendCountValue;
        String resendMsg;
        Function1 onActivationChanged;
        String activationResultIdentificationCode;
        boolean timerFinished;
        boolean linkTextVisible;
        String activationCodeInput;
        String validationEventsGet;
        // When no source bit is set, every value takes its empty default and no registration
        // changes.
        if ((0x7fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x61L) != 0L) {
                ObservableField countdownTextField;
                if (viewModel != null) {
                    countdownTextField = viewModel.countdownText;
                } else {
                    countdownTextField = null;
                }
                // updateRegistration moves observation of slot 0 to the current view model's
                // field, so a replaced view model stops driving this binding; a null field clears
                // the slot.
                updateRegistration(0, countdownTextField);
                // safeUnbox turns a null Boolean into false, so the submit button is disabled
                // while the field is unset.
                countdownText = ViewDataBinding.safeUnbox(
                        countdownTextField != null ? (Boolean) countdownTextField.get() : null);
            } else {
                countdownText = false;
            }
            if ((dirtyFlags & 0x62L) != 0L) {
                if (viewModel != null) {
                    resendCount = viewModel.resendCount;
                } else {
                    resendCount = null;
                }
                updateRegistration(1, resendCount);
                if (resendCount != null) {
                    resendCountValue = resendCount.get();
                } else {
                    resendCountValue = 0;
                }
                // Example: a resendCount of 2 formats the resend string with 2; with no view model
                // or no field, the count is 0.
                resendMsg = titleText.getResources()
                        .getString(R.string.registration__lbl_second_step_resend_sms_link, Integer.valueOf(resendCountValue));
            } else {
                resendMsg = null;
                resendCount = null;
                resendCountValue = 0;
            }
            if ((dirtyFlags & 0x60L) != 0L) {
                Init2PhaseActivationResult activationResult;
                if (viewModel != null) {
                    onActivationChanged = viewModel.onActivationChanged;
                    activationResult = viewModel.activationResult;
                } else {
                    onActivationChanged = null;
                    activationResult = null;
                }
                if (activationResult != null) {
                    activationResultIdentificationCode = activationResult.getIdentificationCode();
                } else {
                    activationResultIdentificationCode = null;
                }
            } else {
                onActivationChanged = null;
                activationResultIdentificationCode = null;
            }
            // The timer block reruns on 0x2 as well as on 0x4 and 0x20, because title visibility
            // below depends on both the timer and resendCount.
            long timerFlags = dirtyFlags & 0x66L;
            if (timerFlags != 0L) {
                ObservableBoolean timerFinishedField;
                if (viewModel != null) {
                    timerFinishedField = viewModel.timerFinished;
                } else {
                    timerFinishedField = null;
                }
                updateRegistration(2, timerFinishedField);
                if (timerFinishedField != null) {
                    timerFinished = timerFinishedField.get();
                } else {
                    timerFinished = false;
                }
                // Records the timer outcome as derived bits: finished adds 0x100 and 0x1000, which
                // the title-visibility block tests, and not finished adds 0x80 and 0x800.
                if (timerFlags != 0L) {
                    if (timerFinished) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x1000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x800L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0L) {
                    // linkText is shown only while the timer is still running.
                    linkTextVisible = !timerFinished;
                } else {
                    linkTextVisible = false;
                }
            } else {
                timerFinished = false;
                linkTextVisible = false;
            }
            if ((dirtyFlags & 0x68L) != 0L) {
                ObservableField activationCodeInputField;
                if (viewModel != null) {
                    activationCodeInputField = viewModel.activationCodeInput;
                } else {
                    activationCodeInputField = null;
                }
                updateRegistration(3, activationCodeInputField);
                if (activationCodeInputField != null) {
                    activationCodeInput = (String) activationCodeInputField.get();
                } else {
                    activationCodeInput = null;
                }
            } else {
                activationCodeInput = null;
            }
            // validationEvents is LiveData, so it is registered with updateLiveDataRegistration,
            // and its String value becomes the input layout's error.
            if ((dirtyFlags & 0x70L) != 0L) {
                LiveData validationEvents;
                if (viewModel != null) {
                    validationEvents = viewModel.validationEvents;
                } else {
                    validationEvents = null;
                }
                updateLiveDataRegistration(4, validationEvents);
                if (validationEvents != null) {
                    validationEventsGet = (String) validationEvents.getValue();
                } else {
                    validationEventsGet = null;
                }
            } else {
                validationEventsGet = null;
            }
        } else {
            resendMsg = null;
            countdownText = false;
            resendCount = null;
            onActivationChanged = null;
            timerFinished = false;
            linkTextVisible = false;
            activationCodeInput = null;
            activationResultIdentificationCode = null;
            validationEventsGet = null;
            resendCountValue = 0;
        }

        boolean titleTextVisible;
        boolean titleViewVisible;
        // Runs only when the timer has finished in this pass. Example: timerFinished true with
        // resendCount 2 makes titleText visible and titleView gone; with resendCount 0 it is the
        // other way round.
        if ((dirtyFlags & 0x1100L) != 0L) {
            if (viewModel != null) {
                // When only timerFinished changed (bit 0x4), the earlier resend block did not run,
                // so the field is fetched and registered here.
                resendCount = viewModel.resendCount;
            }
            updateRegistration(1, resendCount);
            if (resendCount != null) {
                resendCountValue = resendCount.get();
            }
            if ((dirtyFlags & 0x1000L) != 0L && resendCountValue > 0) {
                titleTextVisible = true;
            } else {
                titleTextVisible = false;
            }
            if ((dirtyFlags & 0x100L) != 0L && resendCountValue == 0) {
                titleViewVisible = true;
            } else {
                titleViewVisible = false;
            }
        } else {
            titleTextVisible = false;
            titleViewVisible = false;
        }
        long timerFlags = dirtyFlags & 0x66L;
        // A running timer hides both title views whatever resendCount is; without a timer-related
        // bit both flags stay false, but the visibility setters below are then skipped as well.
        if (timerFlags != 0L) {
            if (!timerFinished) {
                titleViewVisible = false;
            }
            if (!timerFinished) {
                titleTextVisible = false;
            }
        } else {
            titleViewVisible = false;
            titleTextVisible = false;
        }

        // Full rebind only: listeners and the resource-driven logo visibility are set once, not on
        // every field change.
        if ((dirtyFlags & 0x40L) != 0L) {
            logoImage.setOnClickListener(backClickListener);
            logoImage.setVisibility(logoImage.getResources().getBoolean(R.bool.has_help_button_on_activation)
                    ? View.VISIBLE : View.INVISIBLE);
            inputField.setOnEditorActionListener(editorActionListener);
            TextViewBindingAdapter.setTextWatcher(inputField, null, null, null, textWatcher);
            titleView.setOnClickListener(resendClickListener);
            submitButton.setOnClickListener(activateClickListener);
            titleText.setOnClickListener(helpClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0L) {
            TextViewBindingAdapter.setText(inputField, activationCodeInput);
        }
        if ((dirtyFlags & 0x60L) != 0L) {
            // The view model's onActivationChanged callback is handed to a BindingAdapters helper
            // for inputField's after-text-changed events, and subtitleText shows the activation
            // result's identification code.
            BindingAdapters.setAfterTextChanged(inputField, onActivationChanged);
            TextViewBindingAdapter.setText(subtitleText, activationResultIdentificationCode);
        }
        if ((0x70L & dirtyFlags) != 0L) {
            BindingAdapters.setError(inputLayout, validationEventsGet);
        }
        if (timerFlags != 0L) {
            AppUtils.setVisibleOrGone(titleView, titleViewVisible);
            AppUtils.setVisibleOrGone(titleText, titleTextVisible);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            submitButton.setEnabled(countdownText);
        }
        if ((dirtyFlags & 0x62L) != 0L) {
            // titleText receives the formatted resend message whenever resendCount or the view
            // model changes, even while the view is hidden.
            TextViewBindingAdapter.setText(titleText, resendMsg);
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            AppUtils.setVisibleOrGone(linkText, linkTextVisible);
        }
    }


}
