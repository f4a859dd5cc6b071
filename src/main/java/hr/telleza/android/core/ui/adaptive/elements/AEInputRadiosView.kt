/*
 * Shows an AEInputRadios model as a radio group and keeps it in step with a RadiosVm looked up
 * through Koin. bind adds one asynchronously inflated button per model item. When the view model
 * pushes a key, bind selects the matching button. When the selected index changes, it writes the
 * chosen item's id to value.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import adapters.BindingAdapters
import android.content.ComponentCallbacks
import app.adaptive.Screen
import app.adaptive.bindings.RadiosVm
import app.binding2.RadioGroupBinding
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import callbacks.CallbackAdapter
import dem2.droid.rs.erste.R
import app.support.KoinContext
import org.koin.android.ext.android.getKoinScope
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEInputRadios
import elements.ElementViewModel

class AEInputRadiosView(
    screen: Screen,
    model: AEInputRadios
) : AEInteractiveValueAbstractView<AEInputRadios, RadiosVm>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    /**
     * The cast to RadioGroupBinding lets bind reach radioGroup; the layout is inflated during
     * construction, before bind runs.
     */
    @JvmField
    val binding = inflateBinding(R.layout.element_ae_input_radios_vm) as RadioGroupBinding

    // Resolved from the screen's own scope when it has one, otherwise from the root scope
    override val viewModel: RadiosVm by run {
        // The scope is picked while the view is being built, so an unstarted Koin fails here; only
        // the get itself waits for first access.
        val parameters = { BindingAdapters.parametersOf(screen, model) }
        val host = screen
        val scope = if (host is ComponentCallbacks) {
            host.getKoinScope()
        } else {
            val container = KoinContext.koin ?: error("KoinApplication has not been started")
            container.scopeRegistry.rootScope
        }
        lazy<RadiosVm>(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get(RadiosVm::class, null, parameters) }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun bind() {
        super.bind()

        val inflater = AsyncLayoutInflater(screen.requireContext())

        model.items.forEachIndexed { i, item ->
            val binder = CallbackAdapter(item, i, this)
            // Each button is added inside its inflation callback, so the buttons appear after bind
            // has returned.
            inflater.inflate(R.layout.view_ae_radio_button, binding.radioGroup) { view, _, _ -> binder.bindView(view) }
        }

        viewModel.setEvents.observe(screen) { keyValuePair: KeyValuePair ->

            val key = keyValuePair.value

            // The item's position is passed as the view id, e.g. item ids a, b, c with key b check
            // 1; no match gives -1, which clears the group.
            val checkedId = model.items.indexOfFirst {
                it.id == key
            }

            binding.radioGroup.check(checkedId)
        }

        viewModel.selectedIndex.observe(screen) { i: Int? ->

            value = model.items[i!!].id
        }
    }
}
