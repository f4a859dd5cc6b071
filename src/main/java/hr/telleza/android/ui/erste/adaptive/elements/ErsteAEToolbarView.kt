/*
 * Renders a toolbar element from an AEToolbar model. bind() parses the model's styled text into a
 * Spanned title and makes the screen the toolbar's action handler. It then passes the toolbar data
 * and subscribes to the view model's event bus for the screen's lifecycle.
 */
package hr.telleza.android.ui.erste.adaptive.elements

import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import android.text.Spanned
import app.ui.binding.ToolbarBinding
import app.adaptive.bindings.ElementObserver
import app.adaptive.bindings.ToolbarViewModel
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.services.ae.core.ui.android.model.AEToolbar
import elements.ElementViewModel
import ca.StyledStringParser
import hr.telleza.android.ae.core.extensions.viewModelAE

class ErsteAEToolbarView constructor(
    screen: Screen,
    model: AEToolbar,
) : AEAbstractView<AEToolbar, ToolbarViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_toolbar) as ToolbarBinding
    override val viewModel by viewModelAE<ToolbarViewModel>()

    /**
     * Holds the title from the last bind, or null when the model has no styledText.
     */
    var title: Spanned? = null

    override fun getElementViewModel(): ElementViewModel = viewModel

    override fun bind() {
        super.bind()
        with(model) {
            // Formatted on every bind; null when the model has no styledText.
            this@ErsteAEToolbarView.title = styledText?.let { StyledStringParser().parse(it) }
        }
        with(binding) {
            toolbar.actionHandler = screen
            toolbar.setToolbarData(model.toolbarData)
            // A collapsed toolbar never receives the title, although the title is still parsed and
            // kept in title.
            if (model.expanded)
                toolbar.setTitle(title)
        }

        // The screen acts as lifecycle owner, so delivery follows the screen's lifecycle.
        viewModel.eventBus.liveData.observe(
            screen,
            ElementObserver(this, 5)
        )
    }
}
