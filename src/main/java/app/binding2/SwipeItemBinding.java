/*
 * Abstract binding base for a swipeable list row. It holds a checkbox, a content layout, a title
 * and subtitle, three icons and an optional swiping layer, with a SwipeViewHolder item slot for
 * the concrete subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.binding.list.SwipeViewHolder;

import hr.telleza.android.core.ui.widget.SwipingLayerLayout;

public abstract class SwipeItemBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCheckBox checkBox;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final ImageView iconView;
    /**
     * This is the only view annotated nullable, so callers should check it for null before use.
     */
    @Nullable
    public final SwipingLayerLayout swipeLayout;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView leftIcon;

    public SwipeViewHolder mItem;

    public SwipeItemBinding(Object _bindingComponent, View _root, MaterialCheckBox checkBox, LinearLayout contentLayout, AppCompatTextView titleView, ImageView iconView, SwipingLayerLayout swipeLayout, AppCompatTextView subtitleView, ImageView rightIcon, ImageView leftIcon) {
        // Registers zero observed local fields and stores every view exactly as passed in.
        super(_bindingComponent, _root, 0);
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.swipeLayout = swipeLayout;
        this.subtitleView = subtitleView;
        this.rightIcon = rightIcon;
        this.leftIcon = leftIcon;
    }
}
