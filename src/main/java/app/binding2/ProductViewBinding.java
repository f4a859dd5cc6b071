/*
 * Abstract binding for a product page card with image, icon, label, arrow, badge, amount and a
 * nested overlay binding. It is driven by three variables, a view-holder model, a count and a
 * ProductViewPage, that subclasses bind through the abstract setters.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.countdown.AccordionProductPageViewHolder;

import hr.telleza.services.ae.core.ui.android.model.ProductViewPage;

public abstract class ProductViewBinding extends ViewDataBinding {

  public final AppCompatTextView amountView;

  public final AppCompatImageView arrowView;

  public final AppCompatImageView badgeView;

  public final CardView cardView;

  public final AppCompatImageView iconView;

  public final ImageView imageView;

  public final TextView labelView;

  /**
   * A nested binding for an included overlay layout, exposed so that callers can bind it
   * separately.
   */
  public final PageOverlayBinding pageOverlay;

  public Integer mCount;

  public AccordionProductPageViewHolder mViewModel;

  public ProductViewPage mProduct;

  public ProductViewBinding(Object _bindingComponent, View _root, ImageView imageView,
      AppCompatImageView iconView, TextView labelView, AppCompatImageView arrowView,
      AppCompatImageView badgeView, CardView cardView, PageOverlayBinding pageOverlay,
      AppCompatTextView amountView) {
    // The 2 reserves two local observable slots for fields that a subclass watches.
    super(_bindingComponent, _root, 2);
    this.imageView = imageView;
    this.iconView = iconView;
    this.labelView = labelView;
    this.arrowView = arrowView;
    this.badgeView = badgeView;
    this.cardView = cardView;
    this.pageOverlay = pageOverlay;
    this.amountView = amountView;
  }

  /**
   * Each setter is expected to store its value in the matching m-field and schedule a rebind.
   */
  public abstract void setViewModel(AccordionProductPageViewHolder viewModel);

  public abstract void setCount(Integer count);

  public abstract void setProduct(ProductViewPage product);
}
