/*
 * Abstract data-binding base that keeps the keyboard input view and a reset-recovery view-model
 * field. It reserves one observable local field slot in ViewDataBinding.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.staticscreens.resetrecovery.ResetRecoveryViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public abstract class KeyboardBindingBase extends ViewDataBinding {

    public final KeyboardInputView keyboardView;

    public ResetRecoveryViewModel mViewModel;

    public KeyboardBindingBase(Object _bindingComponent, View _root
        , KeyboardInputView keyboardView
    ) {
        super(_bindingComponent, _root, 1);
        this.keyboardView = keyboardView;
    }

}
