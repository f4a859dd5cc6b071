/*
 * Shows a list of exchange rates for a screen element. It resolves its ExchangeRateViewModel
 * lazily through Koin and inflates a currency list binding at construction. bind then builds an
 * ExchangeCurrencyAdapter from the model's currencies and the view model's validation state, and
 * attaches it to the RecyclerView. It also observes the rate cache's live data with the screen as
 * lifecycle owner, so ExchangeRateObserver can push new rates into the adapter.
 */
package hr.telleza.android.core.ui.adaptive.elements.exchangerates

import app.adaptive.Screen
import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding2.CurrencyListBinding
import dem2.droid.rs.erste.R
import app.support.KoinContext
import elements.ElementViewModel
import app.exchange.ExchangeCurrencyAdapter
import app.exchange.ExchangeRateObserver
import app.exchange.ExchangeRateViewModel
import org.koin.android.ext.android.getKoinScope
import extensions.viewContext
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEExchangeRateList
import org.koin.core.parameter.parametersOf

class AEExchangeRateListView(
    screen: Screen,
    model: AEExchangeRateList
) : AEInteractiveValueAbstractView<AEExchangeRateList, ExchangeRateViewModel>(screen, model) {

    // Resolved from the screen's scope when it has one, otherwise from the global root scope
    override val viewModel: ExchangeRateViewModel by run {
        // The provider is a lambda, so the screen and model are passed as parameters only when get
        // runs on first access.
        val parametersProvider = { parametersOf(this.screen, this.model) }
        val owner = this.screen
        // Activities and fragments implement ComponentCallbacks, so those screens supply their own
        // Koin scope.
        if (owner is ComponentCallbacks) {
            val scope = owner.getKoinScope()
            // The synchronized lazy resolves the view model once, on first access, and reuses that
            // instance afterwards.
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ExchangeRateViewModel::class, null, parametersProvider) as ExchangeRateViewModel
            }
        } else {
            // A screen without its own scope needs a started Koin application; otherwise this
            // throws as soon as the delegate is created.
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ExchangeRateViewModel::class, null, parametersProvider) as ExchangeRateViewModel
            }
        }
    }


    /**
     * The first call here triggers the lazy Koin resolution.
     */
    override fun getElementViewModel(): ElementViewModel = viewModel

    /**
     * Inflated during construction, so the binding already exists when bind runs.
     */
    private val binding = inflateBinding(R.layout.element_ae_exchange_rates) as CurrencyListBinding

    override fun bind() {
        super.bind()

        // toMutableList gives the adapter its own copy of the currencies, and isValidated is read
        // only once, at bind time.
        val adapter = ExchangeCurrencyAdapter(
            viewContext,
            viewModel,
            model.currencies.toMutableList(),
            viewModel.isValidated()
        )

        binding.recyclerView.run {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            setHasFixedSize(true)
            setAdapter(adapter)
            isNestedScrollingEnabled = false
        }

        viewModel.rateCache.liveData.observe(
            screen,
            ExchangeRateObserver(adapter, this)
        )

        // This notifies every row from position 1 to the end and leaves position 0 alone; for
        // example, a count of 5 refreshes positions 1 to 4.
        adapter.itemCount.let { count ->
            adapter.notifyItemRangeChanged(1, count - 1, null)
        }
    }

    override fun getBinding(): ViewDataBinding = binding
}
