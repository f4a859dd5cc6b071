/*
 * Holds the spinner's state: currentValue, whether the last typed text parsed, and two
 * SingleLiveEvent streams that the view observes. Typed text comes in through afterTextChanged,
 * button presses through setValue(Int), and refresh reloads from the model. Each path keeps
 * currentValue and isParsed in step with what isValid checks.
 */
package hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner

import android.text.Editable
import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import app.interactive.InteractiveElement
import logging.Logger
import hr.telleza.services.ae.core.ui.android.model.AENumberInputSpinner

class AENumberInputSpinnerViewModel(screen: Screen, private val model: AENumberInputSpinner) : InteractiveElement(screen, model) {
    var currentValue = 0
        private set
    private var isParsed = true
    val valueState = SingleLiveEvent<Int>()
    val errorState = SingleLiveEvent<String?>(null)

    override fun isValid(): Boolean {
        // Empty text or a failed parse counts as invalid even when currentValue still holds an
        // earlier in-range number.
        if (value.isNullOrEmpty() || !isParsed) return false

        return isInRange(currentValue)
    }

    // Parses the typed text and reports whether it lies outside the allowed range
    val afterTextChanged = fun(editable: Editable?) {
        if (editable.isNullOrEmpty()) {
            errorState.value = null
            currentValue = 0
            isParsed = true
            setValue(editable.toString())
        } else {
            // On a failed parse currentValue keeps its previous number, and only isParsed records
            // the failure.
            try {
                currentValue = editable.toString().toInt()
                isParsed = true
            } catch (e: NumberFormatException) {
                isParsed = false
                Logger.tag("AENumberInputSpinner").error(e)
            }

            setValue(editable.toString())

            // Comparing as BigInteger still labels text too large for Int: with maximum 10,
            // "99999999999" fails toInt but gets maximumErrorLabel, while non-numeric text gets no
            // label.
            val typed = editable.toString().toBigIntegerOrNull()
            errorState.value = when {
                typed == null -> null
                typed < model.minimum.toBigInteger() -> model.minimumErrorLabel
                typed > model.maximum.toBigInteger() -> model.maximumErrorLabel
                else -> null
            }
        }
    }

    override fun refresh() {
        onLoad()

        // A null model value starts at the minimum.
        currentValue = model.value?.toInt() ?: model.minimum
        // A value of 50 with range 0..10 starts at 0, the minimum, not the nearer bound.
        currentValue = if (isInRange(currentValue)) currentValue else model.minimum
        isParsed = true
        setValue(currentValue.toString())
        valueState.value = currentValue
    }

    fun isInRange(value: Int): Boolean {
        return (value in model.minimum..model.maximum)
    }

    // Values outside the range are replaced by the nearest bound
    fun setValue(value: Int) {
        if (isInRange(value)) {
            valueState.value = value
            this.currentValue = value
        } else {
            // With range 0..10, setValue(-3) recurses as setValue(0), which publishes 0 through
            // valueState.
            if (value < model.minimum) setValue(model.minimum)
            else setValue(model.maximum)
        }
    }
}
