/*
 * Base binding for a pre-login form with a text input, its layout, a submit button and a message
 * line inside a LinearLayout, backed by a nullable NewActivationViewModel field.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

public abstract class PreloginFormBinding extends ViewDataBinding {

	public final LinearLayout container;
	public final TextInputEditText inputField;
	public final TextInputLayout inputLayout;
	public final AppCompatButton submitButton;
	public final AppCompatTextView messageText;
	@Nullable
	public NewActivationViewModel viewModel;

	public PreloginFormBinding(Object bindingComponent, View root
			, LinearLayout container
			, TextInputEditText inputField
			, TextInputLayout inputLayout
			, AppCompatButton submitButton
			, AppCompatTextView messageText
	) {
		// Reserves three observable field slots for the concrete binding to register; no setter is
		// declared, so the view model field is assigned directly.
		super(bindingComponent, root, 3);
		this.container = container;
		this.inputField = inputField;
		this.inputLayout = inputLayout;
		this.submitButton = submitButton;
		this.messageText = messageText;
	}
}
