/*
 * Holds the key input and submit button of a recovery form, together with the RecoveryViewModel
 * that a subclass binds into them. One local field id is reserved, which LoginFormBinding uses for
 * the view model's recoveryCodeInput field.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;

public abstract class FragmentRecoveryUserIdBinding extends ViewDataBinding {
    public final TextInputEditText keyInput;
    public final AppCompatButton submitButton;
    public RecoveryViewModel viewModel;

    public FragmentRecoveryUserIdBinding(Object obj, View view, TextInputEditText textInputEditText, AppCompatButton appCompatButton) {
        super(obj, view, 1);
        this.keyInput = textInputEditText;
        this.submitButton = appCompatButton;
    }
}
