/*
 * Wraps an amount entry field, a currency label and an error slot in one view inflated from a
 * binding. The amount is read from and written to the field as a BigDecimal, and writing it clears
 * any error. setError keeps the valid flag in step with whether an error is shown. Edits in the
 * field come back through onAmountChanged and are passed to the optional listener along with this
 * view. The Done key drops focus and hides the keyboard.
 */
package app.widget

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import app.binding2.ViewContactSplitBinding
import app.ui4.AmountChangeListener
import hr.telleza.android.core.ui.extensions.hideSoftInputFrom
import hr.telleza.android.core.ui.widget.input.InputAmountEditText
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import hr.telleza.services.ae.core.ui.android.model.Currency
import java.math.BigDecimal

class AmountInputView(context: Context) :
    LinearLayout(context, null, 0), AmountChangeListener, TextView.OnEditorActionListener {

    val binding = ViewContactSplitBinding.inflate(LayoutInflater.from(context), this, true)

    var amount: BigDecimal
        get() = binding.amountInput.bigDecimal
        set(amount) {
            InputAmountEditText.setAmountFromDecimal(binding.amountInput, amount)
            // Setting an amount also clears the error, so valid becomes true again.
            setError(null)
        }

    var valid: Boolean = true

    var identifier: String? = null

    var onChangeAmountListener: ((amount: BigDecimal, amountInput: AmountInputView) -> Unit)? =
        null

    init {
        id = View.generateViewId()
        binding.amountLayout.setHintAnimationEnabled(false)

        binding.amountInput.setOnEditorActionListener(this)
        binding.amountInput.changeAmountListener = this
    }

    override fun onAmountChanged(editAmount: InputAmountEditText) {
        onChangeAmountListener?.invoke(editAmount.bigDecimal, this)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is consumed; any other action returns false so the editor's default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v?.clearFocus()
            context?.hideSoftInputFrom(v)
            return true
        }

        return false
    }

    fun setAmountFormat(amountFormat: AmountFormat) {
        binding.amountInput.setFormat(amountFormat)
    }

    fun setCurrency(currency: Currency?) {
        binding.currencyView.text = currency?.name
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.amountInput.isEnabled = enabled
    }

    fun setError(error: CharSequence?) {
        valid = error == null
        binding.amountLayout.error = error
    }
}
