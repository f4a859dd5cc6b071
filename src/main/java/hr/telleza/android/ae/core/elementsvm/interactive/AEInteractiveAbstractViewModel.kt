package hr.telleza.android.ae.core.elementsvm.interactive

import app.adaptive.Screen
import elements.ValidatableItem
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.android.model.AEInteractive
import app.logic.LogicResult
import app.logic.LogicSubscriber

/**
 * Abstract class for handling validation of the interactive elements
 */
abstract class AEInteractiveAbstractViewModel(
    screen: Screen,
    model: AEInteractive
) : AEAbstractViewModel(screen, model), ValidatableItem {

    /** Handles validation; the number validators read it as the required logic */
    val validator = LogicSubscriber(screen.getAnalytics(), model.logic, false)

    /**
     * No-op by default, so results that arrive before a parent sets this are dropped.
     */
    final override var parentCallback: (key: String, logicResult: LogicResult) -> Unit = { _, _ -> }

    /**
     * Overrides the parent function for handling the logicResult
     * This method passes the result to the [parentCallback]
     * @param result The result of the logic operation
     */
    final override fun onResult(result: LogicResult) {
        // Passes the element key so the parent can tell which child produced the result.
        parentCallback(key, result)
    }


    // The element must be an AEInteractive, or this cast throws.
    final override val key: String
        get() = (element as AEInteractive).key

    /**
     * Reports the logic subscriber's latest result, which is separate from isValid.
     */
    override fun isValidated(): Boolean = validator.currentResult()
}
