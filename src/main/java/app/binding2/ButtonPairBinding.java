/*
 * Abstract binding base for a layout with a primary button and a secondary view. It holds both
 * views and a view-model callback slot for a subclass to use.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton primaryButton;
    /**
     * Typed as View so that either constructor can fill it, with a button or with an image.
     */
    @NonNull
    public final View secondaryButton;

    public androidx.lifecycle.ViewModel mCallback;

    /**
     * The two constructors differ only in the secondary view's type, and both register zero
     * observed local fields.
     */
    public ButtonPairBinding(Object _bindingComponent, View _root, AppCompatButton primaryButton, AppCompatButton secondaryButton) {
        super(_bindingComponent, _root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public ButtonPairBinding(Object _bindingComponent, View _root, AppCompatButton primaryButton, ImageView secondaryButton) {
        super(_bindingComponent, _root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
