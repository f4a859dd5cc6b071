/*
 * Holds a keypad view and a progress container together with the NewActivationViewModel they
 * serve, leaving all binding work to a subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public abstract class KeypadBinding extends ViewDataBinding {

    // views
    public final KeyboardInputView keyboard;
    public final FrameLayout progressContainer;
    public NewActivationViewModel viewModel;

    public KeypadBinding(Object _bindingComponent,
                         View _root,
                         KeyboardInputView keyboard,
                         FrameLayout progressContainer) {
        // Reserves one local field slot for an observable value that a subclass registers.
        super(_bindingComponent, _root, 1);
        this.keyboard = keyboard;
        this.progressContainer = progressContainer;
    }

}
