/*
 * Row holder that serves as the layout model and as listener on its amount field. Edits in row 0
 * push the new amount to the adapter and view model, then post a refresh. The other rows recompute
 * their value from the adapter's amount and selected currency.
 */
package app.exchange

import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ViewholderExchangeCurrencyBinding
import app.ui4.AmountChangeListener
import hr.telleza.android.core.ui.widget.input.InputAmountEditText
import hr.telleza.services.ae.core.ui.android.model.ExchangeCurrency
import java.math.BigDecimal

class ExchangeCurrencyViewHolder(val adapter: ExchangeCurrencyAdapter, val binding: ViewholderExchangeCurrencyBinding)
    : RecyclerView.ViewHolder(binding.root), AmountChangeListener {

    /**
     * Read by the layout and by updateConvertedAmount, which does nothing until it is set.
     */
    val currentItem = ObservableField<ExchangeCurrency>()

    init {
        binding.viewModel = this
        binding.amountInput.setOnChangeAmountListener(this)
    }

    override fun onAmountChanged(editAmount: InputAmountEditText) {
        // only the first row is the editable base amount
        if (this.bindingAdapterPosition == 0) {
            val value = editAmount.bigDecimal
            adapter.viewModel.setValue(value.toPlainString())
            adapter.amount = value
            // Posted rather than notified directly, so the other rows are refreshed outside this
            // listener callback.
            binding.amountInput.post(ExchangeAmountUpdater(adapter, 1))
        }
    }

    fun updateConvertedAmount() {
        val currency = currentItem.get() ?: return
        // When no rate matches the selected currency, the field keeps its previous value.
        val rate = currency.rates.find { it.counterCurrency == adapter.selectedCounterCurrency }
        if (rate != null) {
            // For example, amount 100 with multiplier 0.5 writes 50 into the field.
            val result = adapter.amount.multiply(BigDecimal.valueOf(rate.multiplier))
            InputAmountEditText.setAmountFromDecimal(binding.amountInput, result)
        }
    }
}
