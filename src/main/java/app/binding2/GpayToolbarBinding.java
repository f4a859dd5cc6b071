/*
 * Declares the toolbar and action button of a card-activation screen, plus a slot for its view
 * model. No observed local fields are passed to ViewDataBinding.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.gpay.ActivateGpayCardViewModel;

public abstract class GpayToolbarBinding extends ViewDataBinding {
  public ActivateGpayCardViewModel viewModel;

  public final AppCompatButton actionButton;

  public final Toolbar toolbar;

  public GpayToolbarBinding(Object bindingComponent, View root, AppCompatButton actionButton, Toolbar toolbar) {
    super(bindingComponent, root, 0);
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }
}
