/*
 * Shows a toolbar built from the AEToolbar model. Its view model is resolved lazily from Koin in
 * the same way as the other element views. On bind, the styled text is parsed into a Spanned
 * title, and the toolbar gets the screen as its action handler plus the model's toolbar data. The
 * title is placed on the toolbar only when the model is expanded. The view model's event bus is
 * observed with the screen as lifecycle owner.
 */
package hr.telleza.android.core.ui.adaptive.elements

import android.content.ComponentCallbacks
import android.text.Spanned
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.adaptive.bindings.ElementObserver
import app.adaptive.bindings.ToolbarViewModel
import app.binding2.AEToolbarBinding
import app.support.KoinContext
import elements.ElementViewModel
import org.koin.core.parameter.parametersOf
import org.koin.android.ext.android.getKoinScope
import ca.StyledStringParser
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEToolbar
import kotlin.LazyThreadSafetyMode

class AEToolbarView(screen: Screen, model: AEToolbar) : AEAbstractView<AEToolbar, ToolbarViewModel>(screen, model) {
    @JvmField
    val binding = inflateBinding(R.layout.element_ae_toolbar) as AEToolbarBinding
    // Resolved from the screen's Koin scope, or from the root scope when the screen has none
    override val viewModel: ToolbarViewModel by run {
        // Koin receives screen and model only when the value is first read.
        val parameters = { parametersOf(screen, model) }
        if (screen is ComponentCallbacks) {
            val scope = screen.getKoinScope()
            lazy<ToolbarViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ToolbarViewModel::class, null, parameters)
            }
        } else {
            // Failing here happens during construction of the view.
            val koinApp = KoinContext.app ?: error("KoinApplication has not been started")
            val scope = koinApp.koin.scopeRegistry.rootScope
            lazy<ToolbarViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
                scope.get(ToolbarViewModel::class, null, parameters)
            }
        }
    }
    @JvmField
    var title: Spanned? = null
    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun bind() {
        super.bind()
        // The title is recomputed on every bind. A null styledText leaves it null.
        title = model.styledText?.let { StyledStringParser().parse(it) }
        binding.toolbar.let { toolbar ->
            toolbar.actionHandler = screen
            toolbar.setToolbarData(model.toolbarData)
            // When the model is not expanded, the title is still parsed and kept in the field but
            // not shown on the toolbar.
            if (model.expanded) binding.toolbar.setTitle(title)
        }
        viewModel.eventBus.liveData.observe(screen, ElementObserver(this, 1))
    }

    override fun getBinding(): ViewDataBinding = binding
}
