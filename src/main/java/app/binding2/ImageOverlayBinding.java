/*
 * Abstract base binding holding an icon, a start view, an end view and an untyped item field; it
 * declares no observed local fields.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

abstract public class ImageOverlayBinding extends ViewDataBinding {
    public Object item;
    public final ImageView icon;
    public final View endView;
    public final View startView;

    public ImageOverlayBinding(
            Object componentObj, View view, ImageView icon,
            View startView, View endView
    ) {
        super(componentObj, view, 0);
        this.icon = icon;
        this.startView = startView;
        this.endView = endView;
    }
}
