/*
 * Keeps the layout's AEToolbarView for subclasses and reserves no observable field slots.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.AEToolbarView;

public abstract class AEToolbarBinding
  extends ViewDataBinding
{
  public final AEToolbarView toolbar;
  
  public AEToolbarBinding(Object component, View view, AEToolbarView toolbar)
  {
    super(component, view, 0);
    this.toolbar = toolbar;
  }
}
