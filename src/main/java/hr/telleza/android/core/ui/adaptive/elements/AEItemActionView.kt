/*
 * Shows an AEItemAction model through the element_ae_item_action layout and an ItemActionViewModel
 * obtained from Koin. Construction inflates the layout and picks the lookup scope. The view model
 * itself is created on first access, which bind triggers when it subscribes to the state.
 */
package hr.telleza.android.core.ui.adaptive.elements

import adapters.BindingAdapters
import android.content.ComponentCallbacks
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.adaptive.bindings.ElementObserver
import app.adaptive.bindings.ItemActionViewModel
import dem2.droid.rs.erste.R
import app.support.KoinContext
import org.koin.android.ext.android.getKoinScope
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEItemAction
import elements.ElementViewModel

class AEItemActionView(
    screen: Screen,
    model: AEItemAction
) : AEAbstractView<AEItemAction, ItemActionViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding: ViewDataBinding = inflateBinding(R.layout.element_ae_item_action)

    // Resolved from the screen's own scope when it has one, otherwise from the root scope
    override val viewModel: ItemActionViewModel by run {
        val parameters = { BindingAdapters.parametersOf(screen, model) }
        val host = screen
        val scope = if (host is ComponentCallbacks) {
            host.getKoinScope()
        } else {
            val container = KoinContext.koin ?: error("KoinApplication has not been started")
            container.scopeRegistry.rootScope
        }
        // SYNCHRONIZED means concurrent first reads share one instance, and any later read returns
        // that same object.
        lazy<ItemActionViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(ItemActionViewModel::class, null, parameters)
        }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun bind() {
        super.bind()

        // The subscription is tied to the screen's lifecycle. Each state emission goes to an
        // ElementObserver built with this view and 0.
        viewModel.state.liveData.observe(screen, ElementObserver(this, 0))
    }
}
