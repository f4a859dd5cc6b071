/*
 * Same shape as the click variant, but attaches a LongClickActionListener built from this element
 * after the base bind; bind is final, so subclasses cannot replace that step.
 */
package hr.telleza.android.ae.core.elementsvm.decorators

import app.adaptive.Screen
import app.longclick.LongClickActionListener
import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction

open class AEDecoratorLongClickActionView<MODEL : AEDecoratorLongClickAction, VIEW_MODEL : AEDecoratorViewModel>(
    screen: Screen,
    model: MODEL
) : AEDecoratorView<MODEL, VIEW_MODEL>(screen, model) {

    final override fun bind() {
        super.bind()
        view.setOnLongClickListener(LongClickActionListener(this))
    }

}
