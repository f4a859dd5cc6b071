/*
 * Shared base for date validators whose limit is a minimum or a maximum, inclusive or exclusive,
 * as set by the constraint that each subclass supplies. Subclasses call isWithinBound from
 * createState and expose boundDate. clampToBound turns an exclusive limit into an inclusive day
 * for that purpose.
 */
package app.validator

import app.validation.InputViewModel
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.BoundType
import hr.telleza.services.ae.core.ui.android.model.ValueBound
import org.joda.time.DateTime
import org.joda.time.LocalDate

abstract class BoundValidator(constraint: ValueBound) : InputViewModel() {
    abstract val constraint: ValueBound

    /**
     * Worked out from the constraint on every read, so it always matches constraint.isMin.
     */
    val boundType: BoundType
        get() = if (constraint.isMin) BoundType.MIN else BoundType.MAX

    abstract val boundDate: LocalDate?

    /** Moves an exclusive bound one day inwards so it can be used as an inclusive limit. */
    fun clampToBound(date: LocalDate): LocalDate {
        // For example, an exclusive maximum on day 10 becomes day 9, and an exclusive minimum on
        // day 10 becomes day 11.
        if (constraint.isInclusive) {
            return date
        } else {
            if (BoundType.MAX == this.boundType) {
                return date.minusDays(1)
            } else {
                return date.plusDays(1)
            }
        }
    }

    open fun isWithinBound(
        boundValue: DateTime,
        zone: DateTime?,
        boundType: BoundType,
        inclusive: Boolean
    ): Boolean {
        // A missing entered date counts as valid. Both dates are reduced to local dates, so the
        // time of day never affects the result.
        val enteredDate = zone?.toLocalDate() ?: return true
        val compareResult =
            boundValue.toLocalDate().compareTo(enteredDate)
        // compareResult is the bound compared to the entered date. With an exclusive minimum of
        // day 10, an entry on day 10 gives 0 and fails, while day 11 gives -1 and passes.
        return if (boundType == BoundType.MIN) {
            if (inclusive) compareResult <= 0 else compareResult < 0
        } else {
            if (inclusive) compareResult >= 0 else compareResult > 0
        }
    }

}
