/*
 * Wires a click listener onto the decorated view after the base bind, passing this element and 0
 * to ViewClickListener; bind is final, so subclasses keep that step.
 */
package hr.telleza.android.ae.core.elementsvm.decorators

import app.adaptive.Screen
import app.ui.clicks.ViewClickListener
import hr.telleza.services.ae.core.android.model.AEDecoratorAction

open class AEDecoratorActionView<MODEL : AEDecoratorAction, VIEW_MODEL : AEDecoratorViewModel>(
    screen: Screen,
    model: MODEL
) : AEDecoratorView<MODEL, VIEW_MODEL>(screen, model) {

    final override fun bind() {
        super.bind()
        view.setOnClickListener(ViewClickListener(this, 0))
    }

}
