/*
 * Abstract binding for a card row with icon, title, subtitle and amount text inside a CardView,
 * driven by a NotificationViewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.NotificationViewModel;

public abstract class CardItemBinding extends ViewDataBinding {

  public final TextView amountView;

  public final CardView cardView;

  public final ImageView iconView;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * Stores the current model for subclass binding logic; this base never reads it.
   */
  public NotificationViewModel mViewModel;

  public CardItemBinding(Object _bindingComponent, View _root, TextView amountView,
      ImageView iconView, TextView subtitleView, TextView titleView, CardView cardView) {
    super(_bindingComponent, _root, 0);
    this.amountView = amountView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.cardView = cardView;
  }
}
