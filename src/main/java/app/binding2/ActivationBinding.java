/*
 * Binds an activation-code screen to its view model. It wires the help, resend and submit clicks
 * and the code field's editor action to the model, and pushes model state into the views. Changes
 * in the five observed model fields, a new view model or a full invalidation each set a bit in
 * dirtyFlags. executeBindings later takes and clears those bits and refreshes only the views whose
 * masks they hit. The footer shows while the timer runs; once the timer ends, the resend count
 * decides which resend text appears.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dem2.droid.rs.erste.R;

import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult;
import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel;
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;

import kotlin.jvm.functions.Function1;

import adapters.BindingAdapters;
import app.action.AppUtils;
import callbacks2.EditorActionHandler;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import callbacks2.EditorActionListener;

public final class ActivationBinding extends PreloginBinding implements EditorActionHandler, ClickHandler {
  public final ClickListener firstClickListener;

  public final ClickListener helpClickListener;

  public final ClickListener phoneField;

  public final ClickListener resendClickListener;

  public final EditorActionListener editorActionListener;

  /**
   * Installed on usernameInput as its text watcher during a full rebind.
   */
  public final TwoWayListener textWatcher = new TwoWayListener(this, 9);

  /**
   * Pending-change bits, written under the binding's own lock. The constructor's invalidateAll
   * replaces the initial -1 with 0x40. Bits are 0x1 countdownText, 0x2 resendCount, 0x4
   * timerFinished, 0x8 activationCodeInput, 0x10 validationEvents, 0x20 a new view model and 0x40
   * a full rebind. Higher bits are set only on the local copy inside executeBindings.
   */
  public long dirtyFlags = -1L;

  public final AppCompatTextView resendSmsText;

  public final TextInputLayout inputLayout;

  public ActivationBinding(View root, DataBindingComponent bindingComponent) {
    // Maps the nine tagged views of the layout into an array, which the private constructor
    // unpacks by index.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null));
  }

  private ActivationBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
    super(bindingComponent, root, (LinearLayout) bindings[0], (ImageView) bindings[2],
        (TextInputEditText) bindings[7], (AppCompatButton) bindings[8], (AppCompatTextView) bindings[4],
        (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3]);
    // Clears the tags that were used to locate each view during mapping.
    this.rootLayout.setTag(null);
    this.logoImage.setTag(null);
    this.usernameInput.setTag(null);
    this.resendSmsText = (AppCompatTextView) bindings[5];
    this.resendSmsText.setTag(null);
    this.inputLayout = (TextInputLayout) bindings[6];
    this.inputLayout.setTag(null);
    this.loginButton.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    // listeners
    this.editorActionListener = new EditorActionListener(4, 0, this);
    this.firstClickListener = new ClickListener(3, 0, this);
    this.helpClickListener = new ClickListener(1, 0, this);
    this.phoneField = new ClickListener(5, 0, this);
    this.resendClickListener = new ClickListener(2, 0, this);
    // Sets the full-rebind bit and schedules the first executeBindings, which is where these
    // listeners get attached to their views.
    invalidateAll();
  }

  @Override
  public final void onClick(View view, int sourceId) {
    switch (sourceId) {
      case 1: {
        BaseActivationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.loadingEvent.emit(Boolean.TRUE);
        }
        break;
      }
      case 2: {
        BaseActivationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onResendSMSClick();
        }
        break;
      }
      case 3: {
        BaseActivationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.resendEvent.emit(Boolean.TRUE);
        }
        break;
      }
      case 5: {
        BaseActivationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          ObservableField activationCodeInput = viewModel.activationCodeInput;
          if (activationCodeInput != null) {
            // The code is read at click time, so it is whatever the field last pushed into
            // activationCodeInput. A null field skips validation.
            viewModel.validateCode((String) activationCodeInput.get());
          }
        }
        break;
      }
    }
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId) {
    BaseActivationViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      viewModel.onImeAction(actionId);
    }
    return false;
  }

  /**
   * Only field id 0, the whole-object change, marks the code input dirty (0x8) and asks for a
   * rebind. Any other id returns false and causes none.
   */
  public final boolean onCodeChanged(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Same rule as onCodeChanged, but for validationEvents with bit 0x10.
   */
  public final boolean onValidationEventChanged(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Same rule as onCodeChanged, but for resendCount with bit 0x2.
   */
  public final boolean onResendCountChanged(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Same rule as onCodeChanged, but for timerFinished with bit 0x4.
   */
  public final boolean onLoadingChanged(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (14 == variableId) {
      this.viewModel = (RecoveryViewModel) variable;
      synchronized(this) {
        dirtyFlags |= 0x20L;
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
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 : {
        boolean changed = false;
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x1L;
            changed = true;
          }
        }
        return changed;
      }
      case 1 :
        return onResendCountChanged(fieldId);
      case 2 :
        return onLoadingChanged(fieldId);
      case 3 :
        return onCodeChanged(fieldId);
      case 4 :
        return onValidationEventChanged(fieldId);
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    BaseActivationViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x40L) != 0L) {
      // 0x400 / 0x200 record whether the help button is shown
      dirtyFlags |= logoImage.getResources().getBoolean(R.bool.has_help_button_on_activation) ? 0x400L : 0x200L;
    }
    boolean loginEnabled;
    ObservableInt resendCount;
    int resendCountValue;
    String resendLinkText;
    Function1 onActivationChanged;
    String identificationCode;
    boolean timerFinishedValue;
    boolean timerRunning;
    String activationCode;
    String validationError;
    // 0x7f covers every input bit. With none set, every derived value keeps its default.
    if ((dirtyFlags & 0x7fL) != 0L) {
      if ((dirtyFlags & 0x61L) != 0L) {
        ObservableField countdownText = null;
        if (viewModel != null) {
          countdownText = viewModel.countdownText;
        }
        // Registering slot 0 on each pass moves observation to the current model's field, and
        // drops it when the model is null.
        updateRegistration(0, countdownText);
        // safeUnbox turns a missing or null value into false, which leaves loginButton disabled.
        loginEnabled = ViewDataBinding.safeUnbox(countdownText != null ? (Boolean) countdownText.get() : null);
      } else {
        loginEnabled = false;
      }
      if ((dirtyFlags & 0x62L) != 0L) {
        resendCount = null;
        if (viewModel != null) {
          resendCount = viewModel.resendCount;
        }
        updateRegistration(1, resendCount);
        if (resendCount != null) {
          resendCountValue = resendCount.get();
        } else {
          resendCountValue = 0;
        }
        // Formats the resend link label with the count; with no model, the count defaults to 0.
        resendLinkText = titleText.getResources()
            .getString(R.string.registration__lbl_second_step_resend_sms_link, Integer.valueOf(resendCountValue));
      } else {
        resendLinkText = null;
        resendCount = null;
        resendCountValue = 0;
      }
      if ((dirtyFlags & 0x60L) != 0L) {
        // activationResult and onActivationChanged are plain fields, not observables. They are
        // picked up only when the model is set or everything is invalidated (0x60).
        Init2PhaseActivationResult activationResult = null;
        onActivationChanged = null;
        if (viewModel != null) {
          onActivationChanged = viewModel.onActivationChanged;
          activationResult = viewModel.activationResult;
        }
        if (activationResult != null) {
          identificationCode = activationResult.getIdentificationCode();
        } else {
          identificationCode = null;
        }
      } else {
        onActivationChanged = null;
        identificationCode = null;
      }
      if ((dirtyFlags & 0x66L) != 0L) {
        ObservableBoolean timerFinished = null;
        if (viewModel != null) {
          timerFinished = viewModel.timerFinished;
        }
        updateRegistration(2, timerFinished);
        if (timerFinished != null) {
          timerFinishedValue = timerFinished.get();
        } else {
          timerFinishedValue = false;
        }
        // Records the timer state for later steps: 0x100 and 0x1000 when the timer has finished,
        // 0x80 and 0x800 otherwise.
        if (timerFinishedValue) {
          dirtyFlags |= 0x100L | 0x1000L;
        } else {
          dirtyFlags |= 0x80L | 0x800L;
        }
        // footerText counts as visible only while timerFinished is false.
        timerRunning = (dirtyFlags & 0x64L) != 0L && !timerFinishedValue;
      } else {
        timerFinishedValue = false;
        timerRunning = false;
      }
      if ((dirtyFlags & 0x68L) != 0L) {
        ObservableField activationCodeInput = null;
        if (viewModel != null) {
          activationCodeInput = viewModel.activationCodeInput;
        }
        updateRegistration(3, activationCodeInput);
        if (activationCodeInput != null) {
          activationCode = (String) activationCodeInput.get();
        } else {
          activationCode = null;
        }
      } else {
        activationCode = null;
      }
      if ((dirtyFlags & 0x70L) != 0L) {
        LiveData validationEvents = null;
        if (viewModel != null) {
          validationEvents = viewModel.validationEvents;
        }
        updateLiveDataRegistration(4, validationEvents);
        if (validationEvents != null) {
          validationError = (String) validationEvents.getValue();
        } else {
          validationError = null;
        }
      } else {
        validationError = null;
      }
    } else {
      resendLinkText = null;
      loginEnabled = false;
      resendCount = null;
      onActivationChanged = null;
      timerFinishedValue = false;
      timerRunning = false;
      activationCode = null;
      identificationCode = null;
      validationError = null;
      resendCountValue = 0;
    }
    // once the timer has finished, the resend count decides which of the two texts is shown
    boolean showResendLink;
    boolean showResendSmsText;
    // The count is fetched again because the 0x62 block may not have run. If only timerFinished
    // changed (bit 0x4), resendCountValue would still be its default 0 and would pick
    // resendSmsText. With the timer finished and a count of 2, the link (titleText) is shown and
    // resendSmsText hidden; a count of 0 gives the reverse.
    if ((dirtyFlags & 0x1100L) != 0L) {
      if (viewModel != null) {
        resendCount = viewModel.resendCount;
      }
      updateRegistration(1, resendCount);
      if (resendCount != null) {
        resendCountValue = resendCount.get();
      }
      showResendLink = (dirtyFlags & 0x1000L) != 0L && resendCountValue > 0;
      showResendSmsText = (dirtyFlags & 0x100L) != 0L && resendCountValue == 0;
    } else {
      showResendLink = false;
      showResendSmsText = false;
    }
    long timerDirtyFlags = dirtyFlags & 0x66L;
    // Both resend texts stay hidden while the timer runs. Without a timer-related bit, their
    // values are not applied at all.
    if (timerDirtyFlags == 0L || !timerFinishedValue) {
      showResendSmsText = false;
      showResendLink = false;
    }
    // Listeners and the help button's visibility are set only on a full rebind. INVISIBLE keeps
    // the logo's space in the layout when help is turned off.
    if ((dirtyFlags & 0x40L) != 0L) {
      this.logoImage.setOnClickListener(helpClickListener);
      this.logoImage.setVisibility(this.logoImage.getResources().getBoolean(R.bool.has_help_button_on_activation)
          ? View.VISIBLE : View.INVISIBLE);
      this.usernameInput.setOnEditorActionListener(editorActionListener);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
      this.resendSmsText.setOnClickListener(firstClickListener);
      this.loginButton.setOnClickListener(phoneField);
      this.titleText.setOnClickListener(resendClickListener);
    }
    if ((dirtyFlags & 0x68L) != 0L) {
      // TextViewBindingAdapter.setText leaves the field alone when the text is unchanged, so
      // typing is not reset by the field's own update coming back.
      TextViewBindingAdapter.setText(this.usernameInput, activationCode);
    }
    if ((dirtyFlags & 0x60L) != 0L) {
      // Runs only when the model is set or on a full rebind, matching when onActivationChanged and
      // identificationCode were read.
      BindingAdapters.setAfterTextChanged(this.usernameInput, onActivationChanged);
      TextViewBindingAdapter.setText(this.subtitleText, identificationCode);
    }
    if (timerDirtyFlags != 0L) {
      AppUtils.setVisible(this.resendSmsText, showResendSmsText);
      AppUtils.setVisible(this.titleText, showResendLink);
    }
    if ((dirtyFlags & 0x70L) != 0L) {
      // The error comes from the LiveData's current value and is null when there is no model or no
      // value.
      BindingAdapters.setErrorText(this.inputLayout, validationError);
    }
    if ((dirtyFlags & 0x61L) != 0L) {
      this.loginButton.setEnabled(loginEnabled);
    }
    if ((dirtyFlags & 0x62L) != 0L) {
      TextViewBindingAdapter.setText(this.titleText, resendLinkText);
    }
    if ((dirtyFlags & 0x64L) != 0L) {
      // The footer follows timerRunning whenever the timer, the model or a full rebind changes.
      AppUtils.setVisible(this.footerText, timerRunning);
    }
  }
}
