/*
 * Declares the typed view references for the activation-code screen: a container, the code field
 * and its input layout, a submit button, a resend text and a footer text. It also holds the
 * activation view model that ActivationBindingImpl reads when it binds values and handles clicks.
 * Each view is assigned once in the constructor and never reassigned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

public abstract class ActivationBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextInputEditText codeInput;
    @NonNull
    public final TextInputLayout codeInputLayout;
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final AppCompatTextView resendButton;
    @NonNull
    public final AppCompatTextView footerView;
    public NewActivationViewModel mViewModel;

    public ActivationBinding(Object _bindingComponent, View _root, @NonNull LinearLayout container,
                             @NonNull TextInputEditText codeInput, @NonNull TextInputLayout codeInputLayout,
                             @NonNull AppCompatButton submitButton, @NonNull AppCompatTextView resendButton,
                             @NonNull AppCompatTextView footerView) {
        // The 4 passed to the superclass is the number of observable slots, matching slot ids 0 to
        // 3 that ActivationBindingImpl registers.
        super(_bindingComponent, _root, 4);
        this.container = container;
        this.codeInput = codeInput;
        this.codeInputLayout = codeInputLayout;
        this.submitButton = submitButton;
        this.resendButton = resendButton;
        this.footerView = footerView;
    }
}
