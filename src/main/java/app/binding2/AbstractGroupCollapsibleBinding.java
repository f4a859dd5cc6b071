/*
 * Abstract data-binding holder for a collapsible settings group row. It keeps final references to
 * the container, icon, title and subtitle views, and an assignable CollapsibleSettingsGroup that a
 * concrete subclass binds.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import app.ui.groups.CollapsibleSettingsGroup;

public abstract class AbstractGroupCollapsibleBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageFilterView icon;
    /**
     * This field is non-final and has no setter in this class, so assigning it alone does not
     * schedule a rebind.
     */
    public CollapsibleSettingsGroup mGroup;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView title;

    public AbstractGroupCollapsibleBinding(final Object o, final View view, final LinearLayout container, final ImageFilterView icon, final AppCompatTextView title, final AppCompatTextView subtitle) {
        // The third argument reserves one observed local field slot, where the other holders here
        // pass zero.
        super(o, view, 1);
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
