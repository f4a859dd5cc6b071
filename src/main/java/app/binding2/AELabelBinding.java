package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.AELabel;

import app.adaptive.bindings.LabelViewModel;

import app.binding.text.TextBindingAdapter;

/**
 * Binds the label view model's AELabel element onto titleView: styled text, text style and line
 * limit. Dirty bits: 1 is the view model variable and 2 is a full invalidate. Bits 4 and 8 exist
 * only inside executeBindings and record whether a max-lines limit was found.
 */
public final class AELabelBinding
  extends TextViewBinding
{
  public long mDirtyFlags = -1L;
  
  public AELabelBinding(View view, DataBindingComponent component)
  {
    super(component, view, (AppCompatTextView)ViewDataBinding.mapBindings(component, view, 1, null, null)[0]);
    this.titleView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    long dirtyFlags;
    // Take and clear the flags under the lock so that a change arriving mid-bind sets fresh bits
    // for the next pass instead of being lost.
    synchronized (this)
    {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    AEAbstractViewModel viewModel = this.viewModel;
    // Mask 3 covers both inputs, so either a new view model or invalidateAll re-reads the label.
    long viewModelDirty = dirtyFlags & 3L;
    Integer maxLines = null;
    int maxLinesValue = 0;
    StyledString text;
    int textStyle;
    boolean hasMaxLines;
    if (viewModelDirty != 0L)
    {
      AELabel label;
      if (viewModel != null) {
        // The cast assumes the element is an AELabel; any other element type throws
        // ClassCastException here.
        label = (AELabel)viewModel.getElement();
      } else {
        label = null;
      }
      if (label != null)
      {
        maxLines = label.getMaxLines();
        text = label.getText();
        textStyle = label.getTextStyle();
      }
      else
      {
        text = null;
        textStyle = 0;
      }
      if (maxLines != null) {
        hasMaxLines = true;
      } else {
        hasMaxLines = false;
      }
      if (viewModelDirty != 0L) {
        if (hasMaxLines) {
          // Bit 8 means a limit exists and must be unboxed; bit 4 means no limit.
          dirtyFlags |= 8L;
        } else {
          dirtyFlags |= 4L;
        }
      }
    }
    else
    {
      text = null;
      textStyle = 0;
      hasMaxLines = false;
    }
    // Unboxing happens only when bit 8 is set, so a null maxLines never reaches safeUnbox. For
    // example, maxLines 3 gives 3, and a missing limit gives 0, which is then ignored.
    int unboxedMaxLines = (dirtyFlags & 8L) != 0L ? ViewDataBinding.safeUnbox(maxLines) : 0;
    long bindDirty = dirtyFlags & 3L;
    if (bindDirty != 0L) {
      // Without an explicit limit the label may grow without bound
      maxLinesValue = hasMaxLines ? unboxedMaxLines : Integer.MAX_VALUE;
    }
    if (bindDirty != 0L)
    {
      TextBindingAdapter.setStyledText(this.titleView, text);
      TextBindingAdapter.setTextStyle(this.titleView, textStyle);
      this.titleView.setMaxLines(maxLinesValue);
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
      // Bit 2 alone lies inside mask 3, so it is enough to force a full rebind.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are registered, so no field change can dirty this binding.
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, Object variable)
  {
    boolean handled;
    // Only variable id 14 (the view model) is accepted; false tells the caller that any other id
    // was not consumed.
    if (14 == variableId)
    {
      this.viewModel = (LabelViewModel)variable;
      synchronized (this)
      {
        this.mDirtyFlags |= 1L;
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
