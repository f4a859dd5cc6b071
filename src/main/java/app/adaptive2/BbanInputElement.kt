/*
 * Input element for a BBAN text field whose validity comes either from a plain non-empty check or
 * from validators built over the model's constraints.
 */
package app.adaptive2

import app.adaptive.Screen
import app.validation.ValidationResult
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.MultiValidator
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.TextConstraintsValidator
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.number.NumberConstraintsValidator
import hr.telleza.services.ae.core.ui.android.model.AEBBANInputText

class BbanInputElement(screen: Screen, model: AEBBANInputText) : AbstractInputElement(screen, model) {
	
	val requiredValidator = MultiValidator(screen, model.constraints)
	val lengthValidator = TextConstraintsValidator(screen, model.constraints, model.key)
	val numberValidator = NumberConstraintsValidator(screen, model.constraints, validator)
	
	/**
	 * With no constraints, any non-null, non-empty value passes. Otherwise the result is the
	 * required validator's latest value, and a null value there counts as invalid.
	 */
	override fun isValid() = if ((element as AEBBANInputText).constraints.isEmpty()) !value.isNullOrEmpty() else {
		requiredValidator.value?.valid == true
	}
	
	override fun isValidated(): Boolean {
		val model = element as AEBBANInputText
		return super.isValidated() || model.constraints.isNotEmpty() && !model.value.isNullOrEmpty()
	}
	
}
