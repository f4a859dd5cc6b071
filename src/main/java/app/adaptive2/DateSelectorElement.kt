/*
 * Date selector input element that is valid only when the date constraints validator approves, and
 * counts as validated once it is constrained and holds a value.
 */
package app.adaptive2

import app.adaptive.Screen
import app.binding.toggle.NetworkClient
import app.validation.ValidationResult
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.date.DateConstraintsValidator
import hr.telleza.services.ae.core.ui.android.model.AEInputDateSelector

class DateSelectorElement(screen: Screen, model: AEInputDateSelector) : AbstractInputElement(screen, model) {
	
	val dateValidator = DateConstraintsValidator(screen, model.constraints)
	val dateState = NetworkClient()
	
	/**
	 * A validator with no result yet makes this false.
	 */
	override fun isValid() = dateValidator.value?.valid == true
	override fun isValidated() = super.isValidated() || (element as AEInputDateSelector).let {
		it.constraints.isNotEmpty() && !it.value.isNullOrEmpty()
	}
	
}
