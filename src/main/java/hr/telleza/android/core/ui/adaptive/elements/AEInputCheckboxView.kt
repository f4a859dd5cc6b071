/*
 * Shows a checkbox input with an icon on an adaptive screen. Its view model comes from Koin, from
 * the screen's scope or the root scope, and is created only on first access. While bound, the view
 * listens for set events from the view model. It mirrors each event on the checkbox and writes the
 * value back, so the widget and the stored value stay in step.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import org.koin.android.ext.android.getKoinScope
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEInputCheckbox
import app.adaptive.bindings.CheckboxVm
import elements.ElementViewModel
import app.binding2.CheckboxRowBinding
import org.koin.core.parameter.parametersOf
import app.binding.chart.loadImageInto
import app.support.KoinContext

class AEInputCheckboxView(
    screen: Screen,
    model: AEInputCheckbox
) : AEInteractiveValueAbstractView<AEInputCheckbox, CheckboxVm>(screen, model) {

    // Resolves the view model from Koin, passing the screen and the model as parameters
    override val viewModel: CheckboxVm by run {
        val parameters = { parametersOf(this.screen, this.model) }
        val currentScreen = this.screen
        if (currentScreen is ComponentCallbacks) {
            val scope = currentScreen.getKoinScope()
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(CheckboxVm::class, null, parameters) }
        } else {
            val koinApplication = KoinContext.koinApplication ?: error("KoinApplication has not been started")
            val scope = koinApplication.koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(CheckboxVm::class, null, parameters) }
        }
    }

    /**
     * Validity is decided entirely by the view model.
     */
    override fun isValid() = viewModel.isValid()

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun bind() {
        super.bind()

        viewModel.setEvents.observeScreen(screen) { event ->
            val checked = event.value?.toBoolean() ?: false
            binding.checkBox.isChecked = checked
            // The stored value becomes exactly "true" or "false", whatever form the incoming event
            // used.
            viewModel.setValue(checked.toString())
        }

        // The icon is loaded from the model with no extra options.
        binding.iconView.loadImageInto(model.icon, null, null, null)
    }

    private val binding = inflateBinding(R.layout.element_ae_input_checkbox_vm) as CheckboxRowBinding
    override fun getBinding(): ViewDataBinding = binding
}
