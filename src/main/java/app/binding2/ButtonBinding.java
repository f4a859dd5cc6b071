/*
 * Holds one action button and a public NewActivationViewModel field. It observes no fields, so the
 * base is given a count of zero.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

public abstract class ButtonBinding extends ViewDataBinding {
    public NewActivationViewModel viewModel;
    public final AppCompatButton actionButton;

    public ButtonBinding(Object bindingComponent, View root, AppCompatButton actionButton) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
    }
}
