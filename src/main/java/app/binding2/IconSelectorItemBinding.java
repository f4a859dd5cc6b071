/*
 * Abstract holder for one icon selector entry: a checkable icon view, a text label, and the
 * IconSelectorItem variable that subclasses set through setIconItem.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.CheckedImageView;
import hr.telleza.services.ae.core.ui.android.model.IconSelectorItem;

public abstract class IconSelectorItemBinding extends ViewDataBinding {
    public final CheckedImageView icon;

    public final AppCompatTextView label;

    public IconSelectorItem iconItem;

    public IconSelectorItemBinding(Object bindingComponent, View root, CheckedImageView icon, AppCompatTextView label) {
        // With 0 observable local fields, nothing in this class watches the item for changes.
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.label = label;
    }

    public abstract void setIconItem(IconSelectorItem iconItem);


}
