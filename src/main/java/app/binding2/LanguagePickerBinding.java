/*
 * Keeps the RadioGroup of a language picker layout and its LanguagePickerDialogViewModel for
 * subclasses, reserving one observable slot through the superclass constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.dialogs.LanguagePickerDialogViewModel;

public abstract class LanguagePickerBinding
  extends ViewDataBinding
{
  public final RadioGroup languageGroup;
  public LanguagePickerDialogViewModel viewModel;
  
  public LanguagePickerBinding(Object component, View view, RadioGroup languageGroup)
  {
    super(component, view, 1);
    this.languageGroup = languageGroup;
  }
}
