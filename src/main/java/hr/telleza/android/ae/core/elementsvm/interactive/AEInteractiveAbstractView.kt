/*
 * Adapts an interactive view to ValidatableItem by forwarding validity, key, state sending and the
 * validated check to its view model.
 */
package hr.telleza.android.ae.core.elementsvm.interactive

import app.adaptive.Screen
import elements.ValidatableItem
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.services.ae.core.android.model.AEInteractive
import app.logic.LogicResult

abstract class AEInteractiveAbstractView<MODEL : AEInteractive, VIEW_MODEL : AEInteractiveAbstractViewModel>(
    screen: Screen,
    model: MODEL
) : AEAbstractView<MODEL, VIEW_MODEL>(screen, model), ValidatableItem{

    override fun isValid(): Boolean {
        return viewModel.isValid()
    }

    final override val key: String
        get() = viewModel.key

    override fun sendState(send: Boolean, dataToParse: Array<String>?) {
        viewModel.sendState(send, dataToParse)
    }

    /**
     * This field is separate from the view model's own parentCallback, so assigning it here does
     * not change what the view model's onResult calls.
     */
    final override var parentCallback: (key: String, logicResult: LogicResult) -> Unit = { _, _ -> }

    final override fun isValidated(): Boolean {
        return viewModel.isValidated()
    }

}
