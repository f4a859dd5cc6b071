package app.ui4

import hr.telleza.android.core.ui.widget.input.InputAmountEditText

/**
 * Told when the amount typed into an amount field changes.
 */
interface AmountChangeListener {
    fun onAmountChanged(editAmount: InputAmountEditText)
}
