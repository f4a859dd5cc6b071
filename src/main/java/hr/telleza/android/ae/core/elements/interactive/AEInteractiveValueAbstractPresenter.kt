/*
 * Interactive presenter that also implements InteractiveCallback, which lets the base
 * collectData() add its key and value. Each event gets the inherited handling first and is then
 * routed by channel: "ERROR" goes to onError() and "SET" to onSet(). "INFO" and any other channel
 * stop there.
 */
package hr.telleza.android.ae.core.elements.interactive

import elements.InteractiveCallback
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

abstract class AEInteractiveValueAbstractPresenter<MODEL : AEInteractiveValue> :
    AEInteractiveAbstractPresenter<MODEL>(), InteractiveCallback {

    final override val value: String
        get() {
            return TODO()
        }

    final override fun update(forceUpdate: Boolean, keys: Array<String>?) {
        TODO()
    }


    final override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)
        // onEvent() is final, so subclasses can react to events only through onSet() and
        // onError().
        when (channel) {
            "INFO" -> {
            }
            "ERROR" -> onError(key, value)
            "SET" -> onSet()
        }
    }

    abstract fun onSet()
    abstract fun onError(key: String, value: String?)
}
