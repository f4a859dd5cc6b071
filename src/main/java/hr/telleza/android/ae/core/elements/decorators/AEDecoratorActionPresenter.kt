/*
 * Decorator presenter for AEDecoratorAction models that makes bind() final for all its subclasses.
 */
package hr.telleza.android.ae.core.elements.decorators

import hr.telleza.services.ae.core.android.model.AEDecoratorAction

open class AEDecoratorActionPresenter<MODEL : AEDecoratorAction> : AEDecoratorPresenter<MODEL>() {

    final override fun bind() {
        TODO()
    }
}
