/*
 * Base presenter for group elements that adds keyed-value listening to the interactive presenter.
 * Each event gets the inherited handling first. On the "MAIN" channel the group then calls
 * validate(), which subclasses may override, and reports the change through
 * PresenterUtils.notifyChanged.
 */
package hr.telleza.android.ae.core.elements.groups

import listeners.KeyedValueListener
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elements.interactive.AEInteractiveAbstractPresenter
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import util.PresenterUtils

abstract class AEGroupAbstractPresenter<MODEL : AEGroupAbstract> :
    AEInteractiveAbstractPresenter<MODEL>(), KeyedValueListener {

    override fun bind() {
        bindModel()
        TODO()
    }

    open fun validate(): Boolean {
        return TODO()
    }

    final override fun isValid(): Boolean {
        return TODO()
    }


    final override fun update(forceUpdate: Boolean, keys: Array<String>?) {
        TODO()
    }

    final override fun replaceByKey(key: String, value: List<AdaptiveElement>?): Boolean {
        return TODO()
    }

    override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)
        // Other channels get only the inherited handling; for example, an "ERROR" event neither
        // revalidates nor notifies.
        if (channel == "MAIN") {
            // The Boolean that validate() returns is not used here; the notification follows
            // whatever it returns.
            validate()
            PresenterUtils.notifyChanged(this, false, 3)
        }
    }

    override fun collectData(data: KeyValueList): KeyValueList {
        TODO()
    }

    override fun onDestroy() {
        TODO()
    }

}
