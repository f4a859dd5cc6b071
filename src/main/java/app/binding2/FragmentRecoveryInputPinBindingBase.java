/*
 * Abstract binding base for a PIN entry layout that exposes its KeyboardInputView and holds a
 * RecoveryViewModel. The constructor reserves one observable field slot.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public abstract class FragmentRecoveryInputPinBindingBase extends ViewDataBinding {
    public final KeyboardInputView keyboardInput;
    public FragmentRecoveryInputPinBindingBase(Object bindingComponent, View root, KeyboardInputView numericKeyboard) {
        super(bindingComponent, root,   1);
        this.keyboardInput = numericKeyboard;
    }

    /**
     * This is a plain field, so assigning it does not schedule a rebind in this class.
     */
    public RecoveryViewModel viewModel;

}
