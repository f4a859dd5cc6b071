/*
 * Combines several ConstraintsValidator instances: key events go to every stored sub-validator,
 * and setting input publishes the first invalid sub-result or a valid one.
 */
package hr.telleza.android.core.ui.adaptive.infrastructure.validator

import androidx.lifecycle.Observer
import app.adaptive.Screen
import app.validation.ValidationResult
import hr.telleza.services.ae.core.ui.android.model.ValueConstraint

class MultiValidator(private val screen: Screen, constraints: List<ValueConstraint>): ConstraintsValidator(screen, constraints), Observer<ValidationResult> {

    private val subValidators = ArrayList<ConstraintsValidator>()

    override fun onResult(key: String, value: String?) {
        subValidators.forEach {

            it.onResult(key, value)
        }
    }

    override fun onChanged(t: ValidationResult) {
    }

    override fun setInput(input: String?) {
        this.input = input
        value = subValidators
            .asSequence()
            .map { it.createState(input) }
            .firstOrNull { !it.valid }
            ?: ValidationResult(null, true, true)
    }

    /**
     * A validator with an empty validators list is not stored, so it gets no events and never
     * affects the combined value. It is still observed on the screen. Its validators must already
     * be assigned.
     */
    fun addValidator(validator: ConstraintsValidator) {
        if (validator.validators.isNotEmpty()) {
            subValidators.add(validator)
        }
        validator.observe(screen, this)
    }
}
