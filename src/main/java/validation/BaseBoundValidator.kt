/*
 * Base for validators that test a numeric input against a lower or upper bound. Subclasses supply
 * the constraint and build their ValidationResult from isWithinBound.
 */
package validation

import app.logic.LogicSubscriber
import app.validation.InputViewModel
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.BoundType
import hr.telleza.services.ae.core.ui.android.model.ValueBound
import java.math.BigDecimal

abstract class BaseBoundValidator(
    constraint: ValueBound
) : InputViewModel() {

    abstract fun getConstraint(): ValueBound
    open val value: BigDecimal?
        get() = null

    open fun isWithinBound(boundValue: BigDecimal, value: BigDecimal?, boundType: BoundType, isInclusive: Boolean, requiredLogic: LogicSubscriber?): Boolean {
        // Here a missing value never satisfies the bound.
        if (value == null) {
            return false
        } else {
            // compareTo ignores scale, so 1.0 equals 1.00. A MIN bound of 5 accepts input 5 when
            // inclusive (result 0 <= 0) and rejects it when exclusive.
            val result = boundValue.compareTo(value)
            return when (boundType) {
                // Any bound type other than MIN is treated as an upper bound.
                BoundType.MIN -> if (isInclusive) result <= 0 else result < 0
                else -> if (isInclusive) result >= 0 else result > 0
            }
        }
    }

}
