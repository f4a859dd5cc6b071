/*
 * Forwards a stored action to the adapter's screen on click; ProductPagesAdapter passes type 0, 1
 * or 2, but every type calls handleAction the same way.
 */
package app.elements

import android.view.View
import hr.telleza.services.ae.core.android.model.ActionAbstract

class ActionClickListener(
    private val owner: ProductPagesAdapter,
    private val action: ActionAbstract,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0, 1 -> {
                owner.screen.handleAction(action)
            }
            else -> {
                owner.screen.handleAction(action)
            }
        }
    }
}
