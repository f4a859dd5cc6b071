/*
 * Shows a value-holder element: it inflates its layout and resolves a ValueElementVm through Koin
 * with the screen and model as parameters. On bind, it copies the value of each KeyValuePair that
 * setEvents emits into the element's value.
 */
package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import dem2.droid.rs.erste.R
import org.koin.android.ext.android.getKoinScope
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEValueHolder
import app.support.KoinContext
import org.koin.core.parameter.parametersOf
import app.adaptive.bindings.ValueElementVm
import elements.ElementViewModel

class AEValueHolderView(screen: Screen, model: AEValueHolder) :
    AEInteractiveValueAbstractView<AEValueHolder, ValueElementVm>(screen, model) {

    // Resolves the view model through Koin, from the screen's scope when the screen has one
    override val viewModel: ValueElementVm by run {
        // The parameters are wrapped in a function so parametersOf runs only when the lazy
        // delegate first resolves the view model.
        val parameters = { parametersOf(this.screen, this.model) }
        val host = this.screen
        if (host is ComponentCallbacks) {
            val scope = host.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ValueElementVm::class, null, parameters) as ValueElementVm
            }
        } else {
            // This branch runs while the view is being constructed, so a Koin that has not been
            // started fails at construction rather than at first access of viewModel.
            val koin = KoinContext.koin ?: error("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ValueElementVm::class, null, parameters) as ValueElementVm
            }
        }
    }

    private val valid = true

    private val binding = inflateBinding(R.layout.element_ae_value_holder)

    /**
     * valid is fixed at true, so this element never reports itself invalid.
     */
    override fun isValid(): Boolean {
        return valid
    }

    override fun getBinding(): ViewDataBinding {
        return binding
    }


    override fun getElementViewModel(): ElementViewModel {
        return viewModel
    }

    override fun bind() {
        super.bind()
        // The observation is tied to the screen, and only the pair's value is kept; its key is
        // dropped.
        viewModel.setEvents.observeScreen(screen) { pair: KeyValuePair -> value = pair.value }
    }
}
