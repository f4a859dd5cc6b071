/*
 * Abstract binding for a currency row in an exchange list. It holds the title, icon and amount
 * input views, and a view model field that subclasses set through setViewModel. It passes 1 to
 * ViewDataBinding, so one observable field can be tracked for changes.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.exchange.ExchangeCurrencyViewHolder;

import hr.telleza.android.core.ui.widget.input.InputAmountEditText;

public abstract class ViewholderExchangeCurrencyBinding extends ViewDataBinding {
  public final TextView titleText;

  public final ImageView iconImage;

  public final InputAmountEditText amountInput;

  public ExchangeCurrencyViewHolder viewModel;

  public ViewholderExchangeCurrencyBinding(Object _bindingComponent, View _root,
      TextView titleText, ImageView iconImage, InputAmountEditText amountInput) {
    super(_bindingComponent, _root, 1);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.amountInput = amountInput;
  }

  public abstract void setViewModel(ExchangeCurrencyViewHolder viewModel);
}
