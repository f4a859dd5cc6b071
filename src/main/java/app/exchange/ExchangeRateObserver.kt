package app.exchange

import androidx.lifecycle.Observer
import app.binding.toggle.SingleUseValue
import hr.telleza.android.core.ui.adaptive.elements.exchangerates.AEExchangeRateListView

/**
 * Takes each rate event of the list's view model once and refreshes the converted rows, posted on
 * the list's view so that RecyclerView is never notified while it binds.
 */
class ExchangeRateObserver(
    private val adapter: ExchangeCurrencyAdapter,
    private val view: AEExchangeRateListView
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        (value as SingleUseValue<*>?)?.take() ?: return
        view.getView().post(ExchangeAmountUpdater(adapter, 1))
    }
}
