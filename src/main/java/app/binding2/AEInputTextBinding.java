package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.adaptive2.InputTextValidator;
import hr.telleza.android.core.ui.widget.ActionImageView;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;

/**
 * Adaptive text input: the edit field in its layout and the action icon beside it.
 */
public abstract class AEInputTextBinding extends ViewDataBinding {
    public final ActionImageView action;
    public final TextInputEditText input;
    public final AlignedTextInputLayout textInputLayout;
    public InputTextValidator viewModel;

    public AEInputTextBinding(Object bindingComponent, View root, ActionImageView action, TextInputEditText input,
            AlignedTextInputLayout textInputLayout) {
        super(bindingComponent, root, 0);
        this.action = action;
        this.input = input;
        this.textInputLayout = textInputLayout;
    }
}
