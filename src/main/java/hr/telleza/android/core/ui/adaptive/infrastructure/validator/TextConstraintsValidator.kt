/*
 * Turns each text constraint into a child validator via TextConstraintMapper for the given key,
 * and relays results to the children that take them.
 */
package hr.telleza.android.core.ui.adaptive.infrastructure.validator

import app.adaptive.Screen
import app.validation.ResultCallback
import hr.telleza.services.ae.core.ui.android.model.ValueConstraint

class TextConstraintsValidator(
    screen: Screen,
    constraints: List<ValueConstraint>,
    key: String,
) : ConstraintsValidator(screen, constraints) {
    init {
        validators = constraints.asSequence()
            .map(TextConstraintMapper(screen, key))
            .toList()
    }

    public override fun onResult(key: String, result: String?) {
        validators.forEach {
            if (it is ResultCallback) it.onResult(key, result)
        }
        // Resubmits the unchanged input so it is checked again after the callbacks.
        setInput(input)
    }
}
