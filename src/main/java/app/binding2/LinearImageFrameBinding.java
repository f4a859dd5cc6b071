/*
 * Abstract binding for a promo banner layout that holds a linear layout, an image and a frame,
 * with the banner model kept in viewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.PromoBannerViewModel;

public abstract class LinearImageFrameBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final LinearLayout linearLayout;
    public PromoBannerViewModel viewModel;

    public LinearImageFrameBinding(Object obj, View view, LinearLayout linearLayout2, ImageView imageView2, FrameLayout frameLayout2) {
        // Parameters arrive as linear layout, image, frame, which differs from the field
        // declaration order.
        super(obj, view, 0);
        this.linearLayout = linearLayout2;
        this.imageView = imageView2;
        this.frameLayout = frameLayout2;
    }
}
