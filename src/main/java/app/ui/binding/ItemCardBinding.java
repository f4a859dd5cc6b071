/*
 * Declares the view references for a card item: title, subtitle and value texts, an icon and the
 * CardView itself. It also has a slot for a NotificationViewModel, and the constructor stores each
 * view once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.elements.NotificationViewModel;

public abstract class ItemCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView valueView;
    public NotificationViewModel mModel;
    @NonNull
    public final CardView cardView;

    public ItemCardBinding(Object _bindingComponent, View _root, @NonNull TextView titleView,
                           @NonNull ImageView iconView, @NonNull TextView subtitleView, @NonNull TextView valueView,
                           @NonNull CardView cardView) {
        // The 0 passed to the superclass means no observable slots are registered.
        super(_bindingComponent, _root, 0);
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.cardView = cardView;
    }
}
