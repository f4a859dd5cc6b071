/*
 * Checks input against one regular expression, but only while a logic condition tracked by a
 * LogicSubscriber keeps the check active.
 */
package hr.telleza.android.core.ui.adaptive.infrastructure.validator

import app.adaptive.Screen
import app.logic.LogicSubscriber
import app.validation.InputViewModel
import app.validation.ValidationResult
import hr.telleza.services.ae.core.ui.android.model.ValueRegex

class ValuePatternValidator(screen: Screen, private val constraint: ValueRegex) : InputViewModel() {

    private var active: Boolean

    init {
        val subscriber = LogicSubscriber(screen.getAnalytics(), constraint.logic, true)
        // Starts active, so the pattern applies until the subscriber reports otherwise.
        active = true
        subscriber.observe(screen) { active = it.value }
    }

    override fun createState(input: String?): ValidationResult {
        // While inactive, any input is accepted.
        val valid = if (active) {
            // The whole string must match and null input fails; for example, the pattern [0-9]+
            // rejects 12a, and the constraint name becomes the message.
            input?.matches(Regex(constraint.pattern)) == true
        } else {
            true
        }

        return ValidationResult(
            message = if (!valid) constraint.name else null,
            valid = valid,
            showErrorOnlyOnFocusChange = constraint.enabled,
        )
    }
}
