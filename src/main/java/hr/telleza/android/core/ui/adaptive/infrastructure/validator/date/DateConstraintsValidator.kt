/*
 * Builds one date child validator per constraint, chosen by the constraint's type name, and relays
 * incoming results to the children that take them. It also reads the lower and upper date bounds
 * back from those children.
 */
package hr.telleza.android.core.ui.adaptive.infrastructure.validator.date

import app.adaptive.Screen
import app.validation.DefaultInputViewModel
import app.validation.ResultCallback
import app.validator.BoundValidator
import app.validator.DateBoundValidator
import app.validator.KeyRangeValidator
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.BoundType
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.ConstraintsValidator
import hr.telleza.services.ae.core.ui.android.model.ValueBoundDate
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKey
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKeyRange
import hr.telleza.services.ae.core.ui.android.model.ValueConstraint
import org.joda.time.LocalDate

class DateConstraintsValidator(
    screen: Screen,
    constraints: List<ValueConstraint>,
) : ConstraintsValidator(screen, constraints) {
    init {
        validators = constraints.asSequence()
            .map {
                // Both key constraint types map to KeyRangeValidator. Any other type gets a
                // DefaultInputViewModel, so the list keeps one entry per constraint, in order.
                when (it.getTypeName()) {
                    "ValueBoundDate" -> DateBoundValidator(it as ValueBoundDate)
                    "ValueBoundKeyRange" -> KeyRangeValidator(it as ValueBoundKeyRange)
                    "ValueBoundKey" -> KeyRangeValidator(it as ValueBoundKey)
                    else -> DefaultInputViewModel()
                }
            }
            .toList()
    }

    public override fun onResult(key: String, result: String?) {
        validators.forEach {
            if (it is ResultCallback) it.onResult(key, result)
        }
        // Resubmits the current input so it is checked again after the callbacks.
        setInput(input)
    }

    /**
     * Returns the bound date of the first MIN bound validator, or null if there is none; any later
     * MIN bounds are ignored.
     */
    fun minDate(): LocalDate? =
        (validators.firstOrNull { it is BoundValidator && it.boundType === BoundType.MIN } as BoundValidator?)?.boundDate

    fun maxDate(): LocalDate? =
        (validators.firstOrNull { it is BoundValidator && it.boundType === BoundType.MAX } as BoundValidator?)?.boundDate
}
