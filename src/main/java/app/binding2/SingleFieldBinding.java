package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.DigitalWalletViewModel;

/**
 * Digital wallet element, bound to its view model.
 */
public abstract class SingleFieldBinding extends ViewDataBinding {
    public DigitalWalletViewModel mViewModel;

    public SingleFieldBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 1);
    }
}
