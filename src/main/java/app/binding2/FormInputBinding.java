/*
 * Abstract binding for a form row with two inputs. It holds an action icon and two text inputs,
 * each with its own aligned input layout, plus a view model field for subclasses. It passes 2 to
 * ViewDataBinding, so two observable fields can be tracked for changes.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.adaptive2.ModelReferenceElement;

import hr.telleza.android.core.ui.widget.ActionImageView;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;

public abstract class FormInputBinding extends ViewDataBinding {
  public final ActionImageView actionIcon;

  public final TextInputEditText firstInput;

  public final AlignedTextInputLayout firstInputLayout;

  public final TextInputEditText secondInput;

  public final AlignedTextInputLayout secondInputLayout;

  public ModelReferenceElement mViewModel;

  public FormInputBinding(Object _bindingComponent, View _root,
      ActionImageView actionIcon, TextInputEditText firstInput,
      AlignedTextInputLayout firstInputLayout, TextInputEditText secondInput,
      AlignedTextInputLayout secondInputLayout) {
    super(_bindingComponent, _root, 2);
    this.actionIcon = actionIcon;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
  }
}
