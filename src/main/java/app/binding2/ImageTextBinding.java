/*
 * Holds a row with left and right icons and four text views (label, value, hint and footer),
 * together with an ActionViewHolder model. The base is told it has no observable fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.binding.list.ActionViewHolder;

public abstract class ImageTextBinding extends ViewDataBinding {
    public ActionViewHolder model;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final AppCompatTextView labelText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView footerText;

    public ImageTextBinding(Object bindingComponent, View root, ImageView leftIcon, ImageView rightIcon,
            AppCompatTextView labelText, AppCompatTextView valueText, AppCompatTextView hintText,
            AppCompatTextView footerText) {
        super(bindingComponent, root, 0);
        // The view references are final, so they are fixed at construction and cannot be swapped
        // later.
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.footerText = footerText;
    }
}
