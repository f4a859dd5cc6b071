/*
 * Abstract binding for a card action row with a title, a subtitle, an icon and a close button
 * inside a container, bound to a card action model through setViewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ui.widget.CardActionModel;

public abstract class ButtonTextBinding extends ViewDataBinding {
    public static final int defaultValue = 0;
    public final ImageButton closeButton;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public CardActionModel viewModel;

    /**
     * Parameters arrive in title, close button, container, icon, subtitle order, which differs
     * from the field order, so callers must pass the views in exactly this sequence.
     */
    public ButtonTextBinding(Object obj, View view, TextView textView, ImageButton imageButton, ConstraintLayout constraintLayout, ImageView imageView, TextView textView2) {
        super(obj, view, 0);
        this.title = textView;
        this.closeButton = imageButton;
        this.container = constraintLayout;
        this.icon = imageView;
        this.subtitle = textView2;
    }

    public abstract void setViewModel(CardActionModel cardActionModel);
}
