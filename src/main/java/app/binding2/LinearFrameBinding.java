/*
 * Abstract binding that exposes a linear container and a frame container as final fields, set once
 * in the constructor. It tracks no observable fields.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearFrameBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final FrameLayout frameContainer;

  public LinearFrameBinding(Object _bindingComponent, View _root,
      LinearLayout container, FrameLayout frameContainer) {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.frameContainer = frameContainer;
  }
}
