/*
 * Checks a text date against one fixed bound taken from the constraint's value, and reports the
 * result under the constraint's name together with its enabled flag.
 */
package app.validator

import app.validation.ValidationResult
import hr.telleza.services.ae.core.ui.android.model.ValueBoundDate
import org.joda.time.DateTime
import org.joda.time.LocalDate

/** Validator for date */
class DateBoundValidator(override val constraint: ValueBoundDate) :
    BoundValidator(constraint) {
    /**
     * Parsed once, at construction, with Joda's object-converting constructor, so a bad constraint
     * value throws here.
     */
    val bound: DateTime = DateTime(constraint.value)

    override fun createState(text: String?): ValidationResult {
        var eventDate: DateTime?
        if (text != null) {
            // A null text gives a null date, which the base check accepts as valid.
            eventDate = DateTime(text)
        } else {
            eventDate = null
        }
        val withinBound = isWithinBound(bound, eventDate, boundType, constraint.isInclusive)
        return ValidationResult(
            constraint.name,
            withinBound,
            constraint.enabled
        )
    }

    override val boundDate: LocalDate?
        get() {
            // An exclusive bound is moved one day inward, so the date returned is the last allowed
            // day itself.
            return clampToBound(bound.toLocalDate())
        }

}
