/*
 * Base for validators built from value constraints. On creation it subscribes to the screen's main
 * analytics channel for the key of each ValueBoundKey constraint, and sends MAIN-channel events to
 * onResult.
 */
package hr.telleza.android.core.ui.adaptive.infrastructure.validator

import app.adaptive.Screen
import app.binding.toggle.StringCallback
import app.validation.InputViewModel
import app.validation.ResultCallback
import app.validation.ValidationResult
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKey
import hr.telleza.services.ae.core.ui.android.model.ValueConstraint

abstract class ConstraintsValidator(screen: Screen, constraints: List<ValueConstraint>) : InputViewModel(), StringCallback, ResultCallback {
    lateinit var validators: List<InputViewModel>

    init {
        // Constraints that are not ValueBoundKey are dropped, and the remaining keys are spread as
        // varargs.
        screen.getAnalytics().getMain().subscribe(screen, this,
            *constraints
                .asSequence()
                .filter { it is ValueBoundKey }
                .map { (it as ValueBoundKey).key }
                .toList()
                .toTypedArray()
        )
    }

    override fun onEvent(channel: String, key: String, value: String?) {
        if (channel == "MAIN") {
            onResult(key, value)
        }
    }

    /**
     * Validators run lazily in order and stop at the first invalid result. If none fail, including
     * an empty list, a valid result with no text is returned. validators must be assigned before
     * this runs.
     */
    override fun createState(input: String?): ValidationResult {
        return validators
            .asSequence()
            .map { it.createState(input) }
            .firstOrNull { !it.valid }
            ?: ValidationResult(null, true, true)
    }
}
