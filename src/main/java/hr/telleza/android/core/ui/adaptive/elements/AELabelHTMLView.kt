/*
 * Shows an AELabelHTML model through the element_ae_label_html layout and narrows the inherited
 * view model type to LabelHtmlViewModel, which is fetched from Koin on first use. It adds nothing
 * to bind, so the base bind is all the wiring this element gets.
 */
package hr.telleza.android.core.ui.adaptive.elements

import androidx.databinding.ViewDataBinding
import adapters.BindingAdapters
import android.content.ComponentCallbacks
import app.adaptive.Screen
import app.adaptive.bindings.LabelHtmlViewModel
import app.binding2.SingleTextBinding
import dem2.droid.rs.erste.R
import app.support.KoinContext
import org.koin.android.ext.android.getKoinScope
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AELabelHTML
import elements.ElementViewModel

class AELabelHTMLView(
    screen: Screen,
    model: AELabelHTML
) : AEAbstractView<AELabelHTML, AEAbstractViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    /**
     * The cast to SingleTextBinding fails at construction if the layout yields another binding
     * class.
     */
    @JvmField
    val binding = inflateBinding(R.layout.element_ae_label_html) as SingleTextBinding

    // Resolved from the screen's own scope when it has one, otherwise from the root scope
    override val viewModel: LabelHtmlViewModel by run {
        val parameters = { BindingAdapters.parametersOf(screen, model) }
        val host = screen
        val scope = if (host is ComponentCallbacks) {
            host.getKoinScope()
        } else {
            val container = KoinContext.koin ?: error("KoinApplication has not been started")
            container.scopeRegistry.rootScope
        }
        // The parameters lambda is passed rather than invoked, so parametersOf runs within the get
        // and sees the screen and model.
        lazy<LabelHtmlViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
            scope.get(LabelHtmlViewModel::class, null, parameters)
        }
    }

    override fun getElementViewModel(): ElementViewModel = viewModel
}
