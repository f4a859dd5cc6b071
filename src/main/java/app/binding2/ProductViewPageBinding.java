/*
 * Abstract binding holder for one product page in a pager. It exposes the card, icon, badge,
 * label, title, start and end images and an included overlay binding, plus three variables (state,
 * product and position) that subclasses set through the abstract setters.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.countdown.ProductPageViewHolder;
import hr.telleza.services.ae.core.ui.android.model.ProductViewPage;

public abstract class ProductViewPageBinding extends ViewDataBinding {
    public final AppCompatImageView badge;
    public final CardView card;
    public final AppCompatImageView end;
    public final ImageView icon;
    public final TextView label;
    /**
     * This is the binding of an included layout, not a plain view, so the overlay's own views are
     * reached through it.
     */
    public final PageOverlayBinding overlay;
    public final AppCompatImageView start;
    public final AppCompatTextView title;
    public ProductPageViewHolder state;
    public ProductViewPage product;
    /**
     * The position is boxed, so it stays null until a position is set.
     */
    public Integer position;

    public ProductViewPageBinding(final Object o, final View view, final ImageView icon, final AppCompatImageView badge, final TextView label, final AppCompatImageView start, final AppCompatImageView end, final CardView card, final PageOverlayBinding overlay, final AppCompatTextView title) {
        // The third argument reserves two observed local field slots for the subclass.
        super(o, view, 2);
        this.icon = icon;
        this.badge = badge;
        this.label = label;
        this.start = start;
        this.end = end;
        this.card = card;
        this.overlay = overlay;
        this.title = title;
    }

    public abstract void setState(final ProductPageViewHolder p0);

    public abstract void setPosition(final Integer p0);

    public abstract void setProduct(final ProductViewPage p0);
}
