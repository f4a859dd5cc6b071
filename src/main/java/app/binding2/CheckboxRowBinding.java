/*
 * Abstract binding for a checkbox row with an icon, backed by a CheckboxVm model.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.adaptive.bindings.CheckboxVm;

public abstract class CheckboxRowBinding extends ViewDataBinding {

  public final MaterialCheckBox checkBox;

  public final ImageView iconView;

  public CheckboxVm mViewModel;

  public CheckboxRowBinding(Object _bindingComponent, View _root, MaterialCheckBox checkBox,
      ImageView iconView) {
    // The 1 reserves one local observable slot for a subclass to register a watched field.
    super(_bindingComponent, _root, 1);
    this.checkBox = checkBox;
    this.iconView = iconView;
  }
}
