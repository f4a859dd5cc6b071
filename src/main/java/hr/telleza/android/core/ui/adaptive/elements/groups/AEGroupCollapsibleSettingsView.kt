/*
 * Collapsible settings group: it inflates its layout at construction and lazily resolves a
 * CollapsibleSettingsGroup from Koin, returning that single instance as the element, collapsible
 * and group view model. It keeps the inherited bind, so only the base wiring and the action
 * forwarding run.
 */
package hr.telleza.android.core.ui.adaptive.elements.groups

import app.adaptive.Screen
import android.content.ComponentCallbacks
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import adapters.BindingAdapters
import app.ui.groups.CollapsibleGroup
import app.ui.groups.CollapsibleSettingsGroup
import app.binding2.AbstractGroupCollapsibleBinding
import dem2.droid.rs.erste.R
import app.support.KoinContext
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEGroupCollapsibleSettings
import app.action.AppUtils
import elements.ElementViewModel

class AEGroupCollapsibleSettingsView(screen: Screen, model: AEGroupCollapsibleSettings) :
    AEGroupCollapsibleAbstractView<AEGroupCollapsibleSettings, CollapsibleGroup>(screen, model) {

    private val binding: AbstractGroupCollapsibleBinding =
        inflateBinding(R.layout.element_ae_group_collapsible_settings) as AbstractGroupCollapsibleBinding

    private val viewModelLazy: Lazy<CollapsibleSettingsGroup>

    /**
     * For a screen that is not ComponentCallbacks, a Koin instance that was not started makes
     * construction fail with IllegalStateException.
     */
    init {
        // The view model is resolved from Koin with the screen and the model as parameters
        val parameters = { BindingAdapters.parametersOf(this.screen, this.model) }
        val host = this.screen
        // ComponentCallbacks screens use the scope that AppUtils.koinScope gives them; other
        // screens use the root scope.
        viewModelLazy = if (host is ComponentCallbacks) {
            val scope = AppUtils.koinScope(host)
            // Resolution waits until viewModelLazy is first read, and the parameters lambda then
            // supplies screen and model.
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(CollapsibleSettingsGroup::class, null, parameters) as CollapsibleSettingsGroup
            }
        } else {
            val koin = KoinContext.koin
                ?: throw IllegalStateException("KoinApplication has not been started")
            val scope = koin.scopeRegistry.rootScope
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(CollapsibleSettingsGroup::class, null, parameters) as CollapsibleSettingsGroup
            }
        }
    }

    override val viewModel get() = viewModelLazy.value

    override val viewGroup: ViewGroup
        get() = binding.container

    override fun getCollapsibleViewModel(): CollapsibleGroup = viewModelLazy.value

    override fun getElementViewModel(): ElementViewModel = viewModelLazy.value

    override fun getBinding(): ViewDataBinding = binding
}
