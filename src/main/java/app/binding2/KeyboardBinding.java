package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

/**
 * PIN keyboard of the activation steps and the container of the step indicator above it.
 */
public abstract class KeyboardBinding extends ViewDataBinding {
    public final KeyboardInputView keyboardView;
    public final FrameLayout progressContainer;
    public NewActivationViewModel viewModel;

    public KeyboardBinding(Object bindingComponent, View root, KeyboardInputView keyboardView, FrameLayout progressContainer) {
        super(bindingComponent, root, 1);
        this.keyboardView = keyboardView;
        this.progressContainer = progressContainer;
    }
}
