/*
 * Checks input against a fixed numeric bound held in a ValueBoundNumber, and exposes that bound as
 * value.
 */
package validation

import app.validation.ValidationResult
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.BoundType
import hr.telleza.services.ae.core.ui.android.model.ValueBound
import hr.telleza.services.ae.core.ui.android.model.ValueBoundNumber
import java.math.BigDecimal

class NumberBoundValidator(
    private val constraint: ValueBoundNumber
) : BaseBoundValidator(constraint) {

    override fun createState(input: String?): ValidationResult {
        // Empty or non-numeric input becomes null and is always invalid, because the base
        // isWithinBound rejects null and no requiredLogic is passed.
        val bdInput = input?.toBigDecimalOrNull()
        return ValidationResult(
            message = constraint.name,
            valid = isWithinBound(constraint.value, bdInput, if (getConstraint().isMin) BoundType.MIN else BoundType.MAX, constraint.isInclusive, null),
            showErrorOnlyOnFocusChange = constraint.enabled
        )
    }

    override fun getConstraint(): ValueBound {
        return constraint
    }

    /**
     * Replaces the base class's null default with the constraint's fixed bound.
     */
    override val value: BigDecimal
        get() = constraint.value
}
