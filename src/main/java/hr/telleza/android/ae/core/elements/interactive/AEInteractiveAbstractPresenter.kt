package hr.telleza.android.ae.core.elements.interactive

import elements.ValidatableItem
import app.logic.LogicResult
import hr.telleza.android.ae.core.elements.AEAbstractPresenter
import hr.telleza.services.ae.core.android.model.AEInteractive

/**
 * Adds ValidatableItem; key and parentCallback are final here, so subclasses cannot redefine them.
 */
abstract class AEInteractiveAbstractPresenter<MODEL : AEInteractive> :
    AEAbstractPresenter<MODEL>(), ValidatableItem {

    final override val key: String
        get() = TODO()

    /**
     * Reading parentCallback before it is assigned throws, as with any lateinit property.
     */
    final override lateinit var parentCallback: (key: String, logicResult: LogicResult) -> Unit

    final override fun isValidated(): Boolean {
        return TODO()
    }

    override fun sendState(send: Boolean, dataToParse: Array<String>?) {
        TODO()
    }
}
