/*
 * Binds a PIN keypad view to a NewActivationViewModel. On a new view model or a full invalidate,
 * it sets the keypad's PIN length limits and OK-button listener, and it shows the current value of
 * the view model's PIN error event. mDirtyFlags bits are 1 for the error event, 2 for the view
 * model and 4 for a full invalidate. onFieldChange, setVariable and invalidateAll set those bits,
 * and executeBindings applies each group only when its bits are set.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

import app.binding.toggle.SingleLiveEvent;

import app.binding.CircuitInfo;

public final class PinPadBinding
  extends KeyboardBinding
{
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Created on first use and then kept, so later rebinds reuse one listener and only repoint its
   * target at the current view model.
   */
  public BindingTarget mOkListener;
  public long mDirtyFlags = -1L;
  
  static
  {
    // Slot 2 holds the progress container; slot 0 is the root FrameLayout and slot 1 the tagged
    // keyboard view.
    sViewsWithIds.put(R.id.progress_container, 2);
  }
  
  public PinPadBinding(View view, DataBindingComponent component)
  {
    this(view, component, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
  }
  
  private PinPadBinding(View view, DataBindingComponent component, Object[] bindings)
  {
    super(component, view, (KeyboardInputView)bindings[1], (FrameLayout)bindings[2]);
    this.keyboardView.setTag(null);
    ((FrameLayout)bindings[0]).setTag(null);
    setRootTag(view);
    invalidateAll();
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
    long anyDirty = 7L & dirtyFlags;
    int maxPinLength = 0;
    BindingTarget okListener = null;
    int minPinLength;
    Integer pinError;
    // Example: a fired error event leaves the flags at 1, so this block only refreshes pinError.
    // Mask 6 misses, so the length limits and OK listener keep their earlier values.
    if (anyDirty != 0L)
    {
      if ((dirtyFlags & 6L) != 0L)
      {
        CircuitInfo circuitInfo;
        if (viewModel != null)
        {
          circuitInfo = viewModel.getAppConfig();
          okListener = this.mOkListener;
          if (okListener == null)
          {
            okListener = new BindingTarget(2);
            this.mOkListener = okListener;
          }
          okListener.target = viewModel;
        }
        else
        {
          circuitInfo = null;
          // With no view model, the keypad is handed a null OK listener.
          okListener = null;
        }
        // Both limits are 4 when the view model has an app config and 0 otherwise, so the minimum
        // and maximum PIN length always match.
        if (circuitInfo != null) {
          maxPinLength = 4;
        } else {
          maxPinLength = 0;
        }
        minPinLength = maxPinLength;
      }
      else
      {
        maxPinLength = 0;
        minPinLength = 0;
        okListener = null;
      }
      androidx.lifecycle.LiveData pinErrorData;
      if (viewModel != null) {
        pinErrorData = viewModel.getPinErrorEvent();
      } else {
        pinErrorData = null;
      }
      // Local field 0 observes the error event LiveData; its changes reach onFieldChange and set
      // bit 1.
      updateLiveDataRegistration(0, pinErrorData);
      pinError = pinErrorData != null ? (Integer)pinErrorData.getValue() : null;
    }
    else
    {
      minPinLength = 0;
      pinError = null;
    }
    if ((dirtyFlags & 6L) != 0L)
    {
      this.keyboardView.setMaxPinLength(maxPinLength);
      this.keyboardView.setMinPinLength(minPinLength);
      this.keyboardView.setOkButtonListener(okListener);
    }
    // pinError is refreshed on any pass with a set bit, including a plain view-model swap.
    if (anyDirty != 0L) {
      this.keyboardView.setPinError(pinError);
    }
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
      // Bit 4 falls inside both masks 6 and 7, so a full invalidate refreshes everything.
      this.mDirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    boolean changed = false;
    // Only slot 0 is registered, so any other slot reports no change.
    if (localFieldId != 0) {
      return false;
    }
    SingleLiveEvent pinErrorEvent = (SingleLiveEvent)object;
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
    if (14 == variableId)
    {
      this.viewModel = (NewActivationViewModel)variable;
      synchronized (this)
      {
        this.mDirtyFlags |= 2L;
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
