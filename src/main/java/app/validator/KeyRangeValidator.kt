/*
 * Validates a date field against the value of another field. That value arrives through onResult
 * under the constraint's key, and the constraint's default value is used until then. The
 * constructor used sets the tag. A plain ValueBoundKey gives tag 1, a min or max comparison done
 * by the base class. A ValueBoundKeyRange gives tag 0, which checks that the two dates lie no
 * further apart than the constraint's range text. When neither a received value nor a default
 * exists, createState reports valid and never reads the text.
 */
package app.validator

import app.util.normalize
import app.validation.ResultCallback
import app.validation.ValidationResult
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.BoundType
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKey
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKeyRange
import org.joda.time.DateTime
import org.joda.time.LocalDate

class KeyRangeValidator private constructor(
    val tag: Int,
    override val constraint: ValueBoundKey
) : BoundValidator(constraint), ResultCallback {
    /**
     * Holds the last normalized value received for the matching key; it stays null until onResult
     * delivers one.
     */
    var value: String? = null

    /**
     * Tag 1 selects the plain bound check.
     */
    constructor(constraint: ValueBoundKey) : this(1, constraint)

    /**
     * Tag 0 is set only through this constructor, so later casts to ValueBoundKeyRange hold
     * whenever tag is 0.
     */
    constructor(constraint: ValueBoundKeyRange) : this(0, constraint)

    /**
     * Results for other keys are ignored. A result for the matching key overwrites the previous
     * value.
     */
    override fun onResult(key: String, value: String?) {
        when (tag) {
            0 -> if (key == (constraint as ValueBoundKeyRange).key) {
                this.value = value.normalize()
            }
            else -> if (key == constraint.key) {
                this.value = value.normalize()
            }
        }
    }

    /** Which of the two dates comes first, in the range check. */
    enum class RangeCompareType { BOUND_BEFORE, BOUND_AFTER }

    override fun createState(text: String?): ValidationResult {
        when (tag) {
            1 -> {
                // With no value from the other field and no default, the check passes without
                // parsing the text.
                if (value == null && constraint.defaultValue == null) {
                    return ValidationResult(constraint.name, true, constraint.enabled)
                }
                // A received value takes precedence over the default.
                val valueDate = if (value != null) value else constraint.defaultValue
                val date = DateTime(valueDate)
                val fieldToCompare = if (text != null) {
                    DateTime(text)
                } else {
                    null
                }
                val boundType = this.boundType
                val isValid = isWithinBound(date, fieldToCompare, boundType, constraint.isInclusive)
                return ValidationResult(constraint.name, isValid, constraint.enabled)
            }
            else -> {
                // The local shadows the property, so the rest of this branch reads the range
                // constraint's fields.
                val constraint = (constraint as ValueBoundKeyRange)

                if (value == null && constraint.defaultValue == null) {
                    return ValidationResult(
                        constraint.name,
                        true,
                        constraint.enabled
                    )
                }
                val valueDate = if (value != null) value else constraint.defaultValue
                val fieldToCompare = if (text != null) {
                    DateTime(text) ?: null
                } else {
                    null
                }
                val parse = DateTime(valueDate)

                // The range override below ignores boundType in tag 0.
                val isValid = isWithinBound(parse, fieldToCompare, boundType, constraint.isInclusive)

                return ValidationResult(
                    constraint.name,
                    isValid,
                    constraint.enabled
                )
            }
        }
    }

    /**
     * In tag 0 this replaces the base comparison. boundValue is the other field's date and zone is
     * the entered date.
     */
    override fun isWithinBound(
        boundValue: DateTime,
        zone: DateTime?,
        boundType: BoundType,
        inclusive: Boolean
    ): Boolean {
        when (tag) {
            0 -> {
                val constraint = (constraint as ValueBoundKeyRange)
                val rangeText = constraint.range
                var yearsRange = 0
                var monthsRange = 0
                var daysRange = 0
                // years, months and days of the range; parts that cannot be read stay 0
                try {
                    // The range text is read at fixed positions: characters 0 to 3 are years, 5 to
                    // 6 months and 8 to 9 days. For example, "0001-02-03" gives 1 year, 2 months
                    // and 3 days.
                    yearsRange = rangeText.substring(0, 4).toInt()
                } catch (expected: Exception) {}
                try {
                    monthsRange = rangeText.substring(5, 7).toInt()
                } catch (expected: Exception) {}
                try {
                    daysRange = rangeText.substring(8, 10).toInt()
                } catch (expected: Exception) {}
                var eventValue = 0

                // BOUND_BEFORE applies only when the other date is strictly earlier than the
                // entered one. Equal dates and a missing entry take the other path.
                val compareType =
                    if (zone != null && boundValue.toLocalDate().compareTo(zone.toLocalDate()) < 0) {
                        RangeCompareType.BOUND_BEFORE
                    } else {
                        RangeCompareType.BOUND_AFTER
                    }
                if (compareType == RangeCompareType.BOUND_BEFORE) {
                    // The range is added to the earlier date, which is then compared to the
                    // entered date. The days are added first, then the months, then the years.
                    // With the bound on day 1 and a range of 10 days, an entry on day 5 gives a
                    // positive result and passes, but day 15 gives a negative one and fails.
                    eventValue = boundValue.plusDays(daysRange)
                        .plusMonths(monthsRange)
                        .plusYears(yearsRange)
                        .toLocalDate()
                        .compareTo(zone?.toLocalDate())
                } else if (zone != null) {
                    // The entered date is the earlier one or equal to the bound, so the range is
                    // added to it and compared to the bound.
                    eventValue = zone.plusDays(daysRange)
                        .plusMonths(monthsRange)
                        .plusYears(yearsRange)
                        .toLocalDate()
                        .compareTo(boundValue.toLocalDate())
                } else {
                    // Unlike the base check, a missing entered date fails here, whether or not the
                    // bound is inclusive.
                    eventValue = -1
                }
                // Inclusive accepts two dates exactly one range apart, where eventValue is 0.
                return if (inclusive) eventValue >= 0 else eventValue > 0
            }
            else -> return super.isWithinBound(boundValue, zone, boundType, inclusive)
        }
    }

    override val boundDate: LocalDate?
        get() {
            when (tag) {
                0 -> {
                    // A range constraint has no single limiting day to offer.
                    return null
                }
                else -> {
                    return if (value == null && constraint.defaultValue == null) {
                        null
                    } else {
                        val valueDate = if (value != null) value else constraint.defaultValue
                        val boundDate = DateTime(valueDate).toLocalDate()
                        // An exclusive limit is moved one day inward, as in the date validator.
                        clampToBound(boundDate)
                    }
                }
            }

        }
}
