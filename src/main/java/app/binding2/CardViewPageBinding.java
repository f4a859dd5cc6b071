/*
 * Abstract data binding base for a card item layout. It holds the card with its icon, title,
 * value, badge, chevron and footer views, plus an included overlay binding. A subclass implements
 * setPage and setPosition to feed in the CardViewPage and its position.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.services.ae.core.ui.android.model.CardViewPage;

public abstract class CardViewPageBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final AppCompatTextView titleView;
    public final AppCompatImageView arrowView;
    public final TextView valueView;
    public final AppCompatImageView badgeIcon;
    public final AppCompatTextView badgeText;
    public final AppCompatImageView chevron;
    public final CardView card;
    /**
     * Binding of an included overlay layout, kept so its views can be reached through this one.
     */
    public final PageOverlayBinding includedLayout;
    public final AppCompatTextView footerText;
    /**
     * Hold the bound page and position for subclass binding code; both setters accept null.
     */
    public CardViewPage page;
    public Integer position;

    public CardViewPageBinding(
            Object bindingComponent,
            View root,
            AppCompatImageView iconView,
            AppCompatTextView titleView,
            AppCompatImageView arrowView,
            TextView valueView,
            AppCompatImageView badgeIcon,
            AppCompatTextView badgeText,
            AppCompatImageView chevron,
            CardView card,
            PageOverlayBinding includedLayout,
            AppCompatTextView footerText
    ) {

        // One local observable slot is reserved for this layout.
        super(bindingComponent, root, 1);
        this.iconView = iconView;
        this.titleView = titleView;
        this.arrowView = arrowView;
        this.valueView = valueView;
        this.badgeIcon = badgeIcon;
        this.badgeText = badgeText;
        this.chevron = chevron;
        this.card = card;
        this.includedLayout = includedLayout;
        this.footerText = footerText;
    }

    public abstract void setPage(@Nullable CardViewPage page);

    public abstract void setPosition(@Nullable Integer position);
}
