package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.elements.ProductViewHolder;
import hr.telleza.services.ae.erste.android.model.ErsteProductViewPage;

/**
 * Base binding of the product page layout (view_erste_product_page). ProductDetailBinding fills
 * it; the one observable field slot is the view holder's expanded flag.
 */
public abstract class ProductViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnailView;
    @NonNull
    public final ConstraintLayout backgroundView;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final TextView captionView;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView currency;
    @NonNull
    public final CardView clickTarget;
    @NonNull
    public final AppCompatTextView styledTextView;
    @NonNull
    public final ConstraintLayout containerLayout;

    public ProductViewHolder mViewModel;
    public ErsteProductViewPage mProduct;

    public ProductViewBinding(Object _bindingComponent, View _root, ImageView thumbnailView,
                              ConstraintLayout backgroundView, AppCompatButton primaryButton,
                              AppCompatButton secondaryButton, TextView captionView, View divider,
                              AppCompatImageView currency, CardView clickTarget,
                              AppCompatTextView styledTextView, ConstraintLayout containerLayout) {
        super(_bindingComponent, _root, 1);
        this.thumbnailView = thumbnailView;
        this.backgroundView = backgroundView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.captionView = captionView;
        this.divider = divider;
        this.currency = currency;
        this.clickTarget = clickTarget;
        this.styledTextView = styledTextView;
        this.containerLayout = containerLayout;
    }

    public abstract void setViewModel(ProductViewHolder viewModel);

    public abstract void setProduct(ErsteProductViewPage product);
}
