/*
 * Holds a KeyboardInputView and the ChangePinViewModel bound to it; PinEntryBinding uses the one
 * reserved local field id for the error message LiveData.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.changepin.ChangePinViewModel;
import hr.telleza.android.core.ui.widget.KeyboardInputView;

public abstract class KeyboardInputBinding extends ViewDataBinding {
    public final KeyboardInputView keyboardInput;
    public ChangePinViewModel viewModel;

    public KeyboardInputBinding(Object obj, View view, KeyboardInputView keyboardInputView) {
        super(obj, view, 1);
        this.keyboardInput = keyboardInputView;
    }
}
