package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.ImageVm;

/**
 * Adaptive image element, bound to its view model.
 */
public abstract class ElementAeImageVmBinding extends ViewDataBinding {
    public ImageVm mViewModel;

    public ElementAeImageVmBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
