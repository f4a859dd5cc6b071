/*
 * Forwards a click to the screen's action handler: kind 0 runs the page's quaternary action, any
 * other kind the secondary one; a null action is ignored.
 */
package app.countdown

import android.view.View
import hr.telleza.services.ae.core.ui.android.model.ProductViewPage

class AccordionActionClickListener(
    val page: ProductViewPage,
    val adapter: AccordionProductPageAdapter,
    val kind: Int = 0,
    ) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> page.quaternaryAction?.let { adapter.screen.handleAction(it) }
            else -> page.secondaryAction?.let { adapter.screen.handleAction(it) }
        }
    }
}
