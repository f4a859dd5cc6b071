/*
 * Abstract binding that keeps the icon and title views of a page overlay layout, plus two bound
 * values, a page number and a ViewPageOverlay, whose setters concrete subclasses implement.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.services.ae.core.ui.android.model.ViewPageOverlay;

public abstract class PageOverlayBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    public Integer mPageNumber;
    public ViewPageOverlay mPageOverlay;

    public PageOverlayBinding(final Object o, final View view, final AppCompatImageView icon, final AppCompatTextView title) {
        // No observable field slots are reserved at this level.
        super(o, view, 0);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setPageNumber(final Integer p0);

    public abstract void setPageOverlay(final ViewPageOverlay p0);
}
