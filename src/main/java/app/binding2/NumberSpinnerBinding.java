/*
 * Base binding for a number input spinner: decrement and increment buttons around a text field
 * inside an aligned input layout, all held in a ConstraintLayout container.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner.AENumberInputSpinnerButtonView;
import hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner.AENumberInputSpinnerViewModel;
import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;

public abstract class NumberSpinnerBinding extends ViewDataBinding {

	public final AENumberInputSpinnerButtonView decrementButton;
	public final AENumberInputSpinnerButtonView incrementButton;
	public final ConstraintLayout container;
	public final TextInputEditText inputField;
	public final AlignedTextInputLayout inputLayout;
	/**
	 * Holds the spinner's view model under the name presenter; it stays null until assigned, and
	 * no setter is declared here.
	 */
	@Nullable
	public AENumberInputSpinnerViewModel presenter;

	public NumberSpinnerBinding(Object bindingComponent, View root
			, AENumberInputSpinnerButtonView decrementButton
			, AENumberInputSpinnerButtonView incrementButton
			, ConstraintLayout container
			, TextInputEditText inputField
			, AlignedTextInputLayout inputLayout
	) {
		// Reserves one observable field slot for the concrete binding to register.
		super(bindingComponent, root, 1);
		this.decrementButton = decrementButton;
		this.incrementButton = incrementButton;
		this.container = container;
		this.inputField = inputField;
		this.inputLayout = inputLayout;
	}
}
