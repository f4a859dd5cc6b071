/*
 * Checks an input string against either an account number rule or a rounding rule, chosen by the
 * public constructor used. Both constructors call the private one, which fixes type and
 * constraint, and createState switches on type and casts constraint back to the matching class.
 * Every result copies the constraint's enabled flag into showErrorOnlyOnFocusChange.
 */
package app.validation

import hr.telleza.services.ae.core.ui.android.model.ValueConstraint
import hr.telleza.services.ae.core.ui.android.model.ValueConstraintAccountNumber
import hr.telleza.services.ae.core.ui.android.model.ValueRounding
import java.math.BigDecimal

internal class ValueValidator : InputViewModel {

    constructor(constraint: ValueConstraintAccountNumber) :
            this(RULE_ACCOUNT_NUMBER, constraint)

    constructor(constraint: ValueRounding) :
            this(RULE_ROUNDING, constraint)

    private constructor(type: Int, constraint: ValueConstraint) {
        this.type = type
        this.constraint = constraint
    }

    private val type: Int
    private val constraint: ValueConstraint

    override fun createState(input: String?): ValidationResult {
        return when (type) {
            RULE_ACCOUNT_NUMBER -> {
                constraint as ValueConstraintAccountNumber
                // Only country code "rs", compared case-insensitively, is checked; any other
                // country passes.
                val valid = if (constraint.country.lowercase() == "rs") {
                    // Keeps digits only, so spaces, dashes and dots are ignored.
                    val number = IBAN_NUMBER_REGEX.replace(input ?: "", "")
                    val length = number.length
                    // The 5..18 range keeps the middle part at 0 to 13 digits, so padding yields
                    // at most 18 digits, which fit in a Long.
                    if (length in 5..18) {
                        // Mod 97 check over bank code, zero-padded 13-digit account part and the 2-digit control number
                        val bankCode = number.substring(0, 3)
                        val controlSum = number.substring(number.length - 2, number.length)
                        val checkSum = "${bankCode}${
                            number.substring(3, number.length - 2).padStart(13, '0')
                        }00".toLong()
                        // Example: "000-1-95" becomes "000195", giving checkSum 100; 100 mod 97 is
                        // 3 and 98 minus 3 is 95, which matches the control "95".
                        98L - checkSum % 97L == controlSum.toLong()
                    } else false
                } else true
                ValidationResult(
                        message = if (!valid) constraint.name else null,
                        valid = valid,
                        showErrorOnlyOnFocusChange = constraint.enabled
                )
            }
            else -> {
                if (input != null) {
                    // Non-numeric text, including an empty string, makes toBigDecimal throw
                    // NumberFormatException.
                    val amount = input.toBigDecimal()
                    constraint as ValueRounding
                    // This case is valid when the remainder is zero, e.g. 12.50 with factor 0.25;
                    // unlike the account rule, the message is set even when valid.
                    ValidationResult(
                            message = constraint.name,
                            valid = amount.remainder(constraint.factor).compareTo(BigDecimal.ZERO) == 0,
                            showErrorOnlyOnFocusChange = constraint.enabled
                    )
                } else {
                    // Null input always passes.
                    constraint as ValueRounding
                    ValidationResult(
                            message = constraint.name,
                            valid = true,
                            showErrorOnlyOnFocusChange = constraint.enabled
                    )
                }
            }
        }
    }

    companion object {
        private const val RULE_ACCOUNT_NUMBER = 0
        private const val RULE_ROUNDING = 1

        private val IBAN_NUMBER_REGEX = "[^\\d]".toRegex()
    }
}
