/*
 * Abstract binding that exposes a layout's root ConstraintLayout as a final field. It declares no
 * observed fields, passing zero to ViewDataBinding.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public ConstraintLayoutBinding(Object _bindingComponent, View _root,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }
}
