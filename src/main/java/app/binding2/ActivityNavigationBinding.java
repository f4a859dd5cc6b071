/*
 * Abstract binding for a layout whose only exposed view is a toolbar; the super call registers
 * zero observed fields.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNavigationBinding extends ViewDataBinding {

  public final Toolbar toolbar;

  public ActivityNavigationBinding(Object _bindingComponent, View _root, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }
}
