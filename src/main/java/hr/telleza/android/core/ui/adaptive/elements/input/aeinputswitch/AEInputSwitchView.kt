/*
 * Concrete switch element that takes its view model from Koin, passing the screen and model as
 * parameters. It inflates its layout binding at construction and exposes the binding's switch to
 * the base class.
 */
package hr.telleza.android.core.ui.adaptive.elements.input.aeinputswitch

import app.adaptive.Screen
import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import app.binding2.ElementAeInputSwitchVmBinding
import elements.ElementViewModel
import app.support.KoinContext
import dem2.droid.rs.erste.R
import org.koin.android.ext.android.getKoinScope
import hr.telleza.services.ae.core.ui.android.model.AEInputSwitch
import org.koin.core.scope.Scope
import org.koin.core.parameter.parametersOf
import app.ui.switches.AEInputSwitchViewModel

class AEInputSwitchView(
    screen: Screen,
    model: AEInputSwitch,
) : AEBaseInputSwitchView<AEInputSwitch, AEInputSwitchViewModel>(screen, model) {

    // Resolved from the screen's own Koin scope when it has one, else from the root scope
    override val viewModel: AEInputSwitchViewModel by run {
        // Wrapped in a lambda so the parameters are built only when the view model is resolved.
        val parameters = { parametersOf(screen, model) }
        // The scope is picked at construction even though resolution is lazy. With no Koin started
        // and a non-ComponentCallbacks screen, construction fails.
        val scope: Scope = if (screen is ComponentCallbacks) {
            screen.getKoinScope()
        } else {
            val koin = KoinContext.koin ?: error("KoinApplication has not been started")
            koin.scopeRegistry.rootScope
        }
        // Resolved once, on first access, even if several threads reach it.
        lazy<AEInputSwitchViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(AEInputSwitchViewModel::class, null, parameters)
        }
    }

    val binding = inflateBinding(R.layout.element_ae_input_switch_vm) as ElementAeInputSwitchVmBinding

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun getBinding(): ViewDataBinding = binding

    /**
     * Must stay declared after binding, which is initialised in declaration order, or binding
     * would still be null here.
     */
    override val switchView = binding.switchView

}
