/*
 * View for interactive elements holding a value, where reads and writes of value both go through
 * the view model.
 */
package hr.telleza.android.ae.core.elementsvm.interactive

import app.adaptive.Screen
import elements.InteractiveCallback
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import app.interactive.InteractiveElement

/**
 * Abstract view of the interactive elements that hold a value
 */
abstract class AEInteractiveValueAbstractView<MODEL: AEInteractiveValue, VIEW_MODEL: InteractiveElement>(
    screen: Screen,
    model: MODEL
) : AEInteractiveAbstractView<MODEL, VIEW_MODEL>(screen, model), InteractiveCallback {

    final override var value: String?
        get() = viewModel.value
        set(value) {
            // Writes use setValue rather than direct property assignment.
            viewModel.setValue(value)
        }

    override fun sendState(send: Boolean, dataToParse: Array<String>?) {
        viewModel.sendState(send, dataToParse)
    }
}
