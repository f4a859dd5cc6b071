/*
 * Exchange rate screen element that always reports itself valid. When data is collected, it adds
 * orderKey under the model's currencies order key before the base class adds its own entries.
 */
package app.exchange

import app.adaptive.Screen
import app.binding.toggle.NetworkClient
import app.interactive.InteractiveElement
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.ui.android.model.AEExchangeRateList

class ExchangeRateViewModel(screen: Screen, model: AEExchangeRateList) : InteractiveElement(screen, model) {

    val orderKey = ""
    val rateCache = NetworkClient()

    /**
     * The rate list always holds a valid state.
     */
    override fun isValid(): Boolean = true

    override fun collectData(data: KeyValueList): KeyValueList {
        data.putKeyValue((element as AEExchangeRateList).currenciesOrderKey, orderKey)
        super.collectData(data)
        return data
    }
}
