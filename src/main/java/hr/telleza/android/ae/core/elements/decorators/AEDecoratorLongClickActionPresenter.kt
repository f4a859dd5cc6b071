/*
 * Decorator presenter for AEDecoratorLongClickAction models; the class stays open for subclassing,
 * but bind() is final.
 */
package hr.telleza.android.ae.core.elements.decorators

import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction

open class AEDecoratorLongClickActionPresenter<MODEL : AEDecoratorLongClickAction> :
    AEDecoratorPresenter<MODEL>() {

    final override fun bind() {
        TODO()
    }
}
