/*
 * Validates numeric input against a bound whose value comes from another field. onResult stores
 * the normalized value reported for constraint.key and passes the current input back through
 * setInput. createState compares against that stored value, or against the constraint's
 * defaultValue if none has been reported. With neither available, the input is always valid.
 */
package validation

import app.logic.LogicSubscriber
import app.validation.ResultCallback
import app.validation.ValidationResult
import common.AppComponent
import hr.telleza.android.core.ui.adaptive.infrastructure.validator.BoundType
import hr.telleza.services.ae.core.ui.android.model.ValueBound
import hr.telleza.services.ae.core.ui.android.model.ValueBoundKey
import java.math.BigDecimal

class KeyBoundValidator(
    private val constraint: ValueBoundKey,
    private val requiredLogic: LogicSubscriber,
) : BaseBoundValidator(constraint), ResultCallback {

    /**
     * Normalized number text reported for constraint.key. It stays null until a matching onResult
     * arrives.
     */
    private var keyValue : String? = null

    override fun onResult(key: String, value: String?) {
        if (key == constraint.key){
            this.keyValue = AppComponent.normalizeNumber(value)
        }
        // This runs for every reported key, not only the matching one.
        setInput(this.input)
    }

    override fun createState(input: String?): ValidationResult {
        // Without a reported key value or a default bound there is nothing to compare against
        if (this.keyValue == null && this.constraint.defaultValue == null) {
            return ValidationResult(
                message = constraint.name,
                valid = true,
                showErrorOnlyOnFocusChange = constraint.enabled
            )
        }
        // A null or empty input stays null and is judged by the null branch of isWithinBound;
        // text that is not a number cannot satisfy the bound.
        val bdInput = input?.takeIf { it.isNotEmpty() }?.toBigDecimalOrNull()
        // Example with keyValue 10, isMin and not inclusive: input 12 is valid, while 10 and "abc"
        // are not. An empty input is valid only when requiredLogic.currentResult() is not true.
        return ValidationResult(
            message = constraint.name,
            valid = (bdInput != null || input.isNullOrEmpty()) && isWithinBound(
                BigDecimal(this.keyValue ?: this.constraint.defaultValue),
                bdInput,
                if (getConstraint().isMin) BoundType.MIN else BoundType.MAX,
                constraint.isInclusive,
                requiredLogic
            ),
            showErrorOnlyOnFocusChange = constraint.enabled
        )
    }

    override fun getConstraint(): ValueBound {
        return constraint
    }

    override fun isWithinBound(boundValue: BigDecimal, value: BigDecimal?, boundType: BoundType, isInclusive: Boolean, requiredLogic: LogicSubscriber?): Boolean {
        if (value == null) {
            // An absent value fails only while the required logic currently evaluates to true.
            return requiredLogic?.currentResult() != true
        }
        return super.isWithinBound(boundValue, value, boundType, isInclusive, requiredLogic)
    }
}
