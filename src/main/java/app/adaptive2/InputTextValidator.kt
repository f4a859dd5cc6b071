/*
 * Checks an adaptive input-text element: with no constraints it is valid once its value is
 * non-empty, otherwise it defers to a multi-constraint validator; length and number validators are
 * built over the same constraints at construction.
 */
package app.adaptive2

import android.text.TextUtils
import app.adaptive.Screen
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.MultiValidator
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.TextConstraintsValidator
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.number.NumberConstraintsValidator
import hr.telleza.services.ae.core.ui.android.model.AEInputText

class InputTextValidator(screen: Screen, model: AEInputText) : AbstractInputElement(screen, model) {
    val requiredValidator: MultiValidator = MultiValidator(screen, model.constraints)
    val lengthValidator: TextConstraintsValidator
    val numberValidator: NumberConstraintsValidator

    /**
     * Empty constraints fall back to a non-empty check on the value; otherwise a missing validator
     * result counts as invalid.
     */
    override fun isValid(): Boolean {
        return if ((element as AEInputText).constraints.isEmpty()) {
            !TextUtils.isEmpty(value)
        } else {
            val result = requiredValidator.value
            result?.valid ?: false
        }
    }

    /**
     * Also counts as validated when constraints exist and the constraint validator has received
     * non-empty input.
     */
    override fun isValidated(): Boolean {
        return if (super.isValidated()) {
            true
        } else if ((element as AEInputText).constraints.isNotEmpty() && !requiredValidator.input.isNullOrEmpty()) {
            true
        } else {
            false
        }
    }

    init {
        lengthValidator = TextConstraintsValidator(screen, model.constraints, model.key)
        numberValidator = NumberConstraintsValidator(screen, model.constraints, validator)
    }
}
