/*
 * Holds the leading and trailing icons, the row container and the subtitle of a list item, plus an
 * ItemListSelectorVm model slot for subclasses. The super call declares zero local observed
 * fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.ItemListSelectorVm;

public abstract class ListItemBinding extends ViewDataBinding {

    public ListItemBinding(Object component, View view,
                           ImageView start,
                           ImageView end,
                           ConstraintLayout container,
                           AppCompatTextView supporting) {
        // start and end become leadingIcon and trailingIcon, container becomes row, and supporting
        // becomes subtitle.
        super(component, view, 0);
        this.leadingIcon = start;
        this.trailingIcon = end;
        this.row = container;
        this.subtitle = supporting;
    }

    public final ImageView leadingIcon;

    public final ImageView trailingIcon;

    public final ConstraintLayout row;

    public final AppCompatTextView subtitle;

    public ItemListSelectorVm mModel;
}
