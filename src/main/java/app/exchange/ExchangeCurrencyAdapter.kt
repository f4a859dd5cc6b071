/*
 * Shows currencies where row 0 holds an editable base amount and each other row shows that amount
 * converted by its rate. Binding row 0 reads its field and stores the value in the view model and
 * in amount. It records the row's currency in selectedCounterCurrency, then posts a refresh of the
 * other rows. Those rows multiply amount by their matching rate when bound. The default amount is
 * written into the field only once per adapter.
 */
package app.exchange

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ViewholderExchangeCurrencyBinding
import app.action.AppUtils
import app.binding.text.TextBindingAdapter
import app.binding.chart.loadImageInto
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.input.InputAmountEditText
import hr.telleza.services.ae.core.ui.android.model.ExchangeCurrency
import java.math.BigDecimal

class ExchangeCurrencyAdapter(context: Context?,
                              viewModel: ExchangeRateViewModel,
                              items: List<ExchangeCurrency>,
                              enabled: Boolean) : RecyclerView.Adapter<ExchangeCurrencyViewHolder>() {

    private val context = context
    val viewModel = viewModel
    val items = items
    val amountEnabled = enabled

    var selectedCounterCurrency: String? = null
    var amount: BigDecimal = BigDecimal.ZERO
    /**
     * Cleared after the first bind of row 0, so later rebinds keep what the user typed instead of
     * resetting to the default.
     */
    private var needsInitialFormat: Boolean = true

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ExchangeCurrencyViewHolder, position: Int) {
        val item = items[position]
        val adapter = holder.adapter
        val binding = holder.binding

        // Fields are only disabled here and never re-enabled; amountEnabled stays fixed for the
        // adapter's life.
        if (!adapter.amountEnabled) {
            binding.amountInput.setEnabled(false)
        }

        binding.iconImage.loadImageInto(item.flag, null, null, null)

        // the first row holds the base amount, the other rows show converted values
        if (holder.bindingAdapterPosition == 0) {

            val amountInput = binding.amountInput

            if (adapter.needsInitialFormat) {

                // A stored view model value takes precedence over the currency default, so a value
                // of "150" starts the field at 150.
                val defaultValue = if (adapter.viewModel.value != null) {
                    BigDecimal(adapter.viewModel.value)
                } else {
                    BigDecimal.valueOf(item.defaultValue)
                }

                amountInput.setFormat(item.amountFormat)
                InputAmountEditText.setAmountFromDecimal(amountInput, defaultValue)
                adapter.needsInitialFormat = false
            }

            val value = amountInput.bigDecimal
            adapter.viewModel.setValue(value.toPlainString())

            adapter.amount = value
            adapter.selectedCounterCurrency = item.currency
            // Posting defers the refresh until after this bind pass, because RecyclerView rejects
            // change notifications made during layout.
            amountInput.post(ExchangeAmountUpdater(adapter, 0))
        } else {
            // currentItem must be set first, since updateConvertedAmount reads it and returns
            // early when it is empty.
            holder.currentItem.set(item)
            holder.updateConvertedAmount()
        }

        val title = binding.titleText
        item.displayName?.also {
            TextBindingAdapter.setStyledText(title, it)
        } ?: run {
            title.text = item.currency
        }

        // Set again for every row so row 0's layout also sees its current item before pending
        // bindings run.
        holder.currentItem.set(item)
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExchangeCurrencyViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this.context),
                R.layout.viewholder_exchange_currency,
                parent,
                false)

        // Assumes the layout's binding is ViewholderExchangeCurrencyBinding, else ClassCastException.
        return ExchangeCurrencyViewHolder(this, binding as ViewholderExchangeCurrencyBinding)
    }
}
