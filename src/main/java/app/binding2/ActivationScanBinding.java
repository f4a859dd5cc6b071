/*
 * Binds an activation screen's views to a NewActivationViewModel. It wires click, checked-change,
 * editor-action and text listeners that forward user input to the view model, and it mirrors the
 * view model's message, activation code text and submit state back onto the views. Observed
 * LiveData and ObservableField values report changes through onFieldChange, which sets bits in
 * mDirtyFlags and schedules a rebind. executeBindings then snapshots and clears those bits and
 * updates only the views whose mask matches. Listeners are attached only on a full invalidate (bit
 * 16), which the constructor triggers once.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.prelogin.activation.BaseActivationViewModel;
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;
import hr.telleza.android.core.ui.widget.AnimatedArrowView;
import hr.telleza.android.core.ui.widget.CameraOverlayView;

import kotlin.jvm.functions.Function1;

import callbacks2.CheckedChangeHandler;
import callbacks2.CheckedListener;
import callbacks2.ClickListener;
import callbacks2.ClickHandler;
import callbacks2.EditorActionHandler;
import callbacks2.EditorActionListener;

import adapters.BindingAdapters;

public final class ActivationScanBinding
  extends PreloginActivationBinding
  implements EditorActionHandler, ClickHandler, CheckedChangeHandler
{
  /**
   * Maps ids of views without binding expressions to slots 8 to 14; slots 0 to 7 hold the tagged
   * views that mapBindings finds by their tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Handed to setTextWatcher as the text-attribute-changed listener, so each edit in pinInput is
   * reported through it.
   */
  public final TwoWayListener textWatcher = new TwoWayListener(this, 5);
  /**
   * Bit layout: 1 message LiveData, 2 activation code field, 4 boolean field behind the submit
   * state, 8 view model replaced, 16 full invalidate. The constructor replaces -1 with 16.
   */
  public long mDirtyFlags = -1L;
  public final EditorActionListener mCallback7;
  public final ClickListener mCallback2;
  public final CheckedListener mCallback8;
  public final ClickListener mCallback5;
  public final ClickListener mCallback3;
  public final ClickListener mCallback6;
  
  static
  {
    sViewsWithIds.put(R.id.preview, 8);
    sViewsWithIds.put(R.id.camera_overlay, 9);
    sViewsWithIds.put(R.id.bottom_sheet_container, 10);
    sViewsWithIds.put(R.id.bottom_sheet, 11);
    sViewsWithIds.put(R.id.scan_title, 12);
    sViewsWithIds.put(R.id.scan_instructions, 13);
    sViewsWithIds.put(R.id.flash_button, 14);
  }
  
  public ActivationScanBinding(View view, DataBindingComponent component)
  {
    // The 15 must cover every slot index used, from 0 to 14.
    this(view, component, ViewDataBinding.mapBindings(component, view, 15, null, sViewsWithIds));
  }
  
  private ActivationScanBinding(View view, DataBindingComponent component, Object[] bindings)
  {
    // Argument order must match the PreloginActivationBinding constructor; slots 10 and 13 are
    // mapped but not passed on.
    super(component, view, (AnimatedArrowView)bindings[2], (LinearLayout)bindings[11], (CameraOverlayView)bindings[9], (FrameLayout)bindings[0], (AppCompatTextView)bindings[3], (AppCompatCheckBox)bindings[1], (AppCompatTextView)bindings[7], (TextInputEditText)bindings[5], (TextInputLayout)bindings[4], (AppCompatButton)bindings[6], (PreviewView)bindings[8], (AppCompatTextView)bindings[12], (AppCompatButton)bindings[14]);
    // Tags that marked bound views for mapBindings are cleared once the views have been found.
    this.arrowView.setTag(null);
    this.container.setTag(null);
    this.subtitleView.setTag(null);
    this.termsCheckBox.setTag(null);
    this.footerView.setTag(null);
    this.pinInput.setTag(null);
    this.pinLayout.setTag(null);
    this.submitButton.setTag(null);
    setRootTag(view);
    // These source ids are the ones dispatched in onClick: 2 back arrow, 3
    // subtitle, 5 submit, 6 footer. Id 4 is the editor action.
    this.mCallback7 = new EditorActionListener(4, 0, this);
    this.mCallback2 = new ClickListener(2, 0, this);
    this.mCallback8 = new CheckedListener(this);
    this.mCallback5 = new ClickListener(5, 0, this);
    this.mCallback3 = new ClickListener(3, 0, this);
    this.mCallback6 = new ClickListener(6, 0, this);
    // Runs after the callbacks exist, so the first pass under bit 16 attaches non-null listeners.
    invalidateAll();
  }
  
  @Override
  public final void onClick(View view, int sourceId)
  {
    if (sourceId != 2)
    {
      if (sourceId != 3)
      {
        if (sourceId != 5)
        {
          if (sourceId == 6)
          {
            NewActivationViewModel viewModel = this.viewModel;
            if (viewModel != null) {
              viewModel.getEnableCameraPermission().setValue(Boolean.TRUE);
            }
          }
        }
        else
        {
          BaseActivationViewModel viewModel = this.viewModel;
          if (viewModel != null) {
            viewModel.submit();
          }
        }
      }
      else
      {
        NewActivationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.getHowToGetRegistrationCodes().setValue(Boolean.TRUE);
        }
      }
    }
    else
    {
      NewActivationViewModel viewModel = this.viewModel;
      if (viewModel != null) {
        viewModel.getToggleCamera().setValue(Boolean.TRUE);
      }
    }
  }
  
  @Override
  public final boolean onEditorAction(TextView view, int actionId)
  {
    BaseActivationViewModel viewModel = this.viewModel;
    if (viewModel != null)
    {
      // IME actions "next" and "done" submit the activation
      if (actionId == 5 || actionId == 6) {
        viewModel.submit();
      }
    }
    // Returning false leaves the event unconsumed, so default IME handling still runs even after a
    // submit.
    return false;
  }
  
  @Override
  public final void onCheckedChanged(boolean checked)
  {
    NewActivationViewModel viewModel = this.viewModel;
    if (viewModel != null) {
      // With no view model the checkbox change is dropped.
      viewModel.phoneNumberAgreement.setValue(checked);
    }
  }
  
  public final boolean onTextFieldChanged(int fieldId)
  {
    // Only property id 0, a change of the whole field, marks bit 2; returning true tells the
    // caller that a rebind is needed.
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 2L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    NewActivationViewModel viewModel = this.viewModel;
    String errorMessage;
    String phoneInput;
    boolean submitEnabled;
    Function1 onIdentificationChanged;
    // 0x1f covers all five bits. Each sub-block reads its value only when one of its bits is set,
    // and the same mask guards the matching update below. Example: after only the code text
    // changes, flags are 2, so 0x1a matches and pinInput text is set. 0x19, 0x1c and 0x18 miss, so
    // the error, the enable state and the text-changed callback stay as they were.
    if ((0x1fL & dirtyFlags) != 0L)
    {
      if ((dirtyFlags & 0x19L) != 0L)
      {
        androidx.lifecycle.LiveData errorMessageData;
        if (viewModel != null) {
          errorMessageData = viewModel.messageLiveData;
        } else {
          errorMessageData = null;
        }
        // Registering under local field 0 routes later LiveData changes to onFieldChange with
        // localFieldId 0, and redoing it on each view-model swap follows the current view model's
        // LiveData.
        updateLiveDataRegistration(0, errorMessageData);
        if (errorMessageData != null) {
          errorMessage = (String)errorMessageData.getValue();
        } else {
          errorMessage = null;
        }
      }
      else
      {
        errorMessage = null;
      }
      if ((dirtyFlags & 0x1aL) != 0L)
      {
        ObservableField phoneInputField;
        if (viewModel != null) {
          phoneInputField = viewModel.activationCodeInput;
        } else {
          phoneInputField = null;
        }
        // Local field 1 watches activationCodeInput, and its changes set bit 2.
        updateRegistration(1, phoneInputField);
        if (phoneInputField != null) {
          phoneInput = (String)phoneInputField.get();
        } else {
          phoneInput = null;
        }
      }
      else
      {
        phoneInput = null;
      }
      if ((dirtyFlags & 0x1cL) != 0L)
      {
        ObservableField submitEnabledField;
        if (viewModel != null) {
          // The view model's errorMessage field is read as a Boolean; safeUnbox turns a null field
          // or value into false, which disables the submit button.
          submitEnabledField = viewModel.errorMessage;
        } else {
          submitEnabledField = null;
        }
        updateRegistration(2, submitEnabledField);
        submitEnabled = ViewDataBinding.safeUnbox(submitEnabledField != null ? (Boolean)submitEnabledField.get() : null);
      }
      else
      {
        submitEnabled = false;
      }
      onIdentificationChanged = (dirtyFlags & 0x18L) != 0L && viewModel != null ? viewModel.onIdentificationChanged : null;
    }
    else
    {
      onIdentificationChanged = null;
      errorMessage = null;
      phoneInput = null;
      submitEnabled = false;
    }
    // A view-model swap does not reattach listeners, since each callback reads this.viewModel when
    // it fires.
    if ((0x10L & dirtyFlags) != 0L)
    {
      this.arrowView.setOnClickListener(this.mCallback2);
      this.subtitleView.setOnClickListener(this.mCallback3);
      this.termsCheckBox.setOnCheckedChangeListener(this.mCallback8);
      this.footerView.setOnClickListener(this.mCallback6);
      this.pinInput.setOnEditorActionListener(this.mCallback7);
      TextViewBindingAdapter.setTextWatcher(this.pinInput, null, null, null, this.textWatcher);
      this.submitButton.setOnClickListener(this.mCallback5);
    }
    if ((dirtyFlags & 0x1aL) != 0L) {
      TextViewBindingAdapter.setText(this.pinInput, phoneInput);
    }
    if ((0x18L & dirtyFlags) != 0L) {
      BindingAdapters.setOnTextChanged(this.pinInput, onIdentificationChanged);
    }
    if ((dirtyFlags & 0x19L) != 0L) {
      BindingAdapters.setError(this.pinLayout, errorMessage);
    }
    if ((dirtyFlags & 0x1cL) != 0L) {
      this.submitButton.setEnabled(submitEnabled);
    }
  }
  
  public final boolean onBooleanFieldChanged(int fieldId)
  {
    // Property id 0 from the boolean field sets bit 4, which re-reads the submit enable state.
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 4L;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 16 alone suffices because every mask in executeBindings includes it.
      this.mDirtyFlags = 16L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    // localFieldId names the registration slot used in executeBindings: 0 the message LiveData
    // (bit 1), 1 the text field, 2 the boolean field. Unknown slots return false and cause no
    // rebind.
    if (localFieldId != 0)
    {
      if (localFieldId != 1)
      {
        if (localFieldId != 2) {
          return false;
        }
        ObservableField field = (ObservableField)object;
        return onBooleanFieldChanged(fieldId);
      }
      ObservableField field = (ObservableField)object;
      return onTextFieldChanged(fieldId);
    }
    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData)object;
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 1L;
        changed = true;
      }
    }
    return changed;
  }
  
  @Override
  public final boolean setVariable(int variableId, Object variable)
  {
    boolean handled;
    // 14 is the only variable id accepted; any other id returns false so the caller knows nothing
    // was set.
    if (14 == variableId)
    {
      // The cast throws ClassCastException if the variable is not a NewActivationViewModel.
      this.viewModel = (NewActivationViewModel)variable;
      synchronized (this)
      {
        // Bit 8 makes the next pass re-read every view-model value and re-register its observers.
        this.mDirtyFlags |= 8L;
      }
      notifyPropertyChanged(14);
      super.requestRebind();
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
