/*
 * Abstract binding base for a list item with an icon, a title and a content layout. It exposes a
 * MessageLargeViewHolder item through a getter and an abstract setter that a concrete subclass
 * implements.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.widget.MessageLargeViewHolder;

public abstract class ItemBinding extends ViewDataBinding {
   /**
    * Always zero: the static block assigns 0, and as a final field it is never written again.
    */
   public static final int layoutId;

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleView;

    public MessageLargeViewHolder mItem;

    static {
        layoutId = 0;
    }

    public ItemBinding(Object _bindingComponent, View _root, ImageView iconView, TextView titleView, LinearLayout contentLayout) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
    }

    @Nullable
    public MessageLargeViewHolder getItem() {
        // Returns the stored item field as is, and it stays null until a setter assigns it.
        return mItem;
    }

    public abstract void setItem(@Nullable MessageLargeViewHolder item);
}
