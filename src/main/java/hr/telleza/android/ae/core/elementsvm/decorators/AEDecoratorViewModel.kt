/*
 * Answers element queries for a decorator by delegating to the child's view model, reached through
 * decoratedViewModelProvider; AEDecoratorView.bind sets that provider, and any member called
 * before then throws because it is lateinit. Each call casts the provider's result to
 * ElementViewModel, so a value of another type throws a ClassCastException. When the child is not
 * a ValidatableItem, defaults apply: key DEFAULT, visible, not ready, and update does nothing.
 */
package hr.telleza.android.ae.core.elementsvm.decorators

import app.adaptive.Screen
import app.logic.LogicResult
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.android.model.AEDecorator
import elements.ElementViewModel
import elements.ValidatableItem

class AEDecoratorViewModel(
    screen: Screen,
    model: AEDecorator
) : AEAbstractViewModel(screen, model), ValidatableItem {

    override val key: String
        get() {
            val decoratedElementViewModel = decoratedViewModelProvider() as ElementViewModel
            return if (decoratedElementViewModel is ValidatableItem)
                decoratedElementViewModel.key
            else "DEFAULT"
        }

    override fun isVisible(): Boolean {
        val decoratedElementViewModel = decoratedViewModelProvider() as ElementViewModel
        return if (decoratedElementViewModel is ValidatableItem)
            decoratedElementViewModel.isVisible()
        else true
    }

    lateinit var decoratedViewModelProvider: () -> Any?

    override fun isReady() =
        (decoratedViewModelProvider() as ElementViewModel).let {
            // Unlike isValid, a non-validatable child counts as not ready, so such a decorator
            // never reports readiness.
            return@let if (it is ValidatableItem)
                it.isReady()
            else false
        }

    override fun update(forceUpdate: Boolean, keys: Array<String>?) {
        (decoratedViewModelProvider() as ElementViewModel).let {
            if (it is ValidatableItem)
                it.update(forceUpdate, keys)
        }
    }

    override var parentCallback: (String, LogicResult) -> Unit = { _, _ -> }

    /**
     * Passed through for any child, validatable or not, returning whatever the child collects into
     * data.
     */
    override fun collectData(data: KeyValueList): KeyValueList {
        return (decoratedViewModelProvider() as ElementViewModel).collectData(data)
    }

    // A child that is not validatable is always valid and sends no state.
    override fun isValid(): Boolean =
        (decoratedViewModelProvider() as ElementViewModel).let { it !is ValidatableItem || it.isValid() }

    /**
     * Mirrors isValid: true for a non-validatable child.
     */
    override fun isValidated(): Boolean =
        (decoratedViewModelProvider() as ElementViewModel).let { it !is ValidatableItem || it.isValidated() }

    override fun sendState(send: Boolean, dataToParse: Array<String>?) {
        (decoratedViewModelProvider() as ElementViewModel).let { if (it is ValidatableItem) it.sendState(send, dataToParse) }
    }

}
