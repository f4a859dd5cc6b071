/*
 * Long-click handler that casts its stored object to a long-click decorator view and passes that
 * view's configured action to its screen. It always consumes the event by returning true.
 */
package app.longclick

import android.view.View
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorLongClickActionView
import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction

class LongClickActionListener(private val view: Any): View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        view as AEDecoratorLongClickActionView<*, *>
        val screen = view.screen
        val model = view.model as AEDecoratorLongClickAction
        val action = model.action

        screen.handleAction(action)
        return true
    }
}
