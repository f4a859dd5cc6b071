/*
 * Builds one numeric child validator per constraint, chosen by its type name, and relays incoming
 * results to the children that take them before checking the input again.
 */
package hr.telleza.android.core.ui.adaptive.infrastructure.validator.number

import app.adaptive.Screen
import app.logic.LogicSubscriber
import app.validation.DefaultInputViewModel
import app.validation.ResultCallback
import app.validation.ValueValidator
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.ConstraintsValidator
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKey
import hr.telleza.services.ae.core.ui.android.model.ValueBoundNumber
import hr.telleza.services.ae.core.ui.android.model.ValueConstraint
import hr.telleza.services.ae.core.ui.android.model.ValueRounding
import validation.KeyBoundValidator
import validation.NumberBoundValidator

class NumberConstraintsValidator(
    screen: Screen,
    constraints: List<ValueConstraint>,
    requiredLogic: LogicSubscriber,
) : ConstraintsValidator(screen, constraints) {
    init {
        validators = constraints.asSequence()
            .map {
                // Bounds, rounding and key bounds get dedicated validators, and the key bound also
                // receives requiredLogic. Unknown types become DefaultInputViewModel, which keeps
                // one entry per constraint.
                when (it.getTypeName()) {
                    "ValueBoundNumber" -> NumberBoundValidator(it as ValueBoundNumber)
                    "ValueRounding" -> ValueValidator(it as ValueRounding)
                    "ValueBoundKey" -> KeyBoundValidator(it as ValueBoundKey, requiredLogic)
                    else -> DefaultInputViewModel()
                }
            }
            .toList()
    }

    public override fun onResult(key: String, result: String?) {
        validators.forEach {
            if (it is ResultCallback) it.onResult(key, result)
        }
        // Resubmits the current input after the callbacks so it is checked against the updated
        // children.
        setInput(input)
    }
}
