/*
 * Base presenter for decorators, which act as validatable, key-listening items but have no data
 * binding. Every member declared here except bind() is final, so subclasses can change only that.
 * isValid() always passes, isValidated() always reports false, update() and sendState() do
 * nothing, and replaceByKey() never replaces anything.
 */
package hr.telleza.android.ae.core.elements.decorators

import androidx.databinding.ViewDataBinding
import elements.ValidatableItem
import app.logic.LogicResult
import listeners.KeyedValueListener
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elements.AEAbstractPresenter
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AdaptiveElement

open class AEDecoratorPresenter<MODEL : AEDecorator> : AEAbstractPresenter<MODEL>(),
    ValidatableItem, KeyedValueListener {

    /**
     * The getter runs on each read but always returns the same constant, so every decorator
     * instance reports one shared key.
     */
    final override val key: String
        get() = "DEFAULT"

    /**
     * Must be assigned before its first read, because reading an unset lateinit property throws.
     */
    final override lateinit var parentCallback: (key: String, logicResult: LogicResult) -> Unit

    final override fun isValid(): Boolean = true

    final override fun bindModel() {

    }

    final override fun binding(): ViewDataBinding? {
        return null
    }

    override fun bind() {
        TODO()
    }

    final override fun isValidated(): Boolean = false

    final override fun isVisible(): Boolean {
        TODO()
    }

    final override fun update(forceUpdate: Boolean, keys: Array<String>?) {
    }

    final override fun sendState(send: Boolean, dataToParse: Array<String>?) {
    }

    final override fun replaceByKey(key: String, value: List<AdaptiveElement>?): Boolean = false

    final override fun collectData(data: KeyValueList): KeyValueList {
        TODO()
    }

    final override fun onDestroy() {
        TODO()
    }
}
