package hr.telleza.android.core.ui.adaptive.elements

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.adaptive.bindings.ValueElementVm
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveValueAbstractView
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AESimpleListSelector

/**
 * A row that shows the selected value, or the selector action's title while nothing is selected.
 * A tap runs the selector action; the value it sets for this key becomes the element's value.
 */
class AESimpleListSelectorView(screen: Screen, model: AESimpleListSelector) :
    AEInteractiveValueAbstractView<AESimpleListSelector, ValueElementVm>(screen, model) {

    override val viewModel: ValueElementVm = ValueElementVm(screen, model)

    private val binding = inflateBinding(R.layout.element_ae_simple_list_selector)

    override fun getBinding(): ViewDataBinding = binding

    // The layout's binding serves buttons, so the view model is not handed to it.
    override fun bindViewModel() {
        viewModel.bind()
    }

    override fun bind() {
        super.bind()
        // The layout's own pass would clear the text, so it runs before the text is set.
        binding.executePendingBindings()
        showValue()
        binding.root.setOnClickListener { screen.handleAction(model.selectorAction) }
        viewModel.setEvents.observeScreen(screen) { pair: KeyValuePair ->
            value = pair.value
            showValue()
        }
    }

    private fun showValue() {
        (binding.root as TextView).text = value.takeUnless { it.isNullOrEmpty() } ?: model.selectorAction.label
    }

    override fun sendState(send: Boolean, dataToParse: Array<String>?) {
        super.sendState(send, dataToParse)
    }

    override fun collectData(data: KeyValueList): KeyValueList = viewModel.collectData(data)
}
