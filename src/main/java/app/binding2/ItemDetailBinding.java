/*
 * Holds the title, icon and subtitle views of a detail row, together with the ClipboardViewModel a
 * subclass binds into them; one local field id is reserved for a subclass to observe.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.ClipboardViewModel;

public abstract class ItemDetailBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    public ClipboardViewModel viewModel;

    public ItemDetailBinding(Object obj, View view, TextView textView, ImageView imageView, TextView textView2) {
        super(obj, view, 1);
        this.title = textView;
        this.icon = imageView;
        this.subtitle = textView2;
    }
}
