/*
 * Abstract data-binding base holding a button and three image views as final references, plus an
 * image-holder view-model field that starts null. The 0 given to ViewDataBinding means no
 * observable local fields are tracked.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.ImageHolderVm;

public abstract class ImageButtonsBindingBase extends ViewDataBinding {

    public final AppCompatButton button;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;

    public ImageHolderVm viewModel;

    public ImageButtonsBindingBase(Object _bindingComponent, View _root
        , AppCompatButton button, AppCompatImageView firstImage
        , AppCompatImageView secondImage, AppCompatImageView thirdImage
    ) {
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

}
