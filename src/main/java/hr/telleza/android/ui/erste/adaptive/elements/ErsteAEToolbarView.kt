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
import styling.StyledTextFormatter

class ErsteAEToolbarView constructor(
    screen: Screen,
    model: AEToolbar,
) : AEAbstractView<AEToolbar, ToolbarViewModel>(screen, model) {

    override fun getBinding(): ViewDataBinding = binding

    @JvmField
    val binding = inflateBinding(R.layout.element_ae_toolbar) as ToolbarBinding
    override val viewModel by viewModelAE<ToolbarViewModel>()

    var title: Spanned? = null

    override fun baseViewModel(): ElementViewModel = viewModel

    override fun setupView() {
        super.setupView()
        with(model) {
            // Formatted on every setupView; null when the model has no styledText.
            title = styledText?.let { StyledTextFormatter().format(it) }
        }
        with(binding) {
            toolbar.setActionHandler(screen)
            toolbar.setToolbarData(model.toolbarData)
            // Only an expanded toolbar is given the title.
            if (model.expanded)
                toolbar.setTitle(title)
        }

        // Events from the view model's bus are handled by ElementObserver for as long as screen
        // keeps the observation alive.
        viewModel.eventBus.events.observe(
            screen,
            ElementObserver(this, 5)
        )
    }
}
