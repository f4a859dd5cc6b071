/*
 * Routes a card page click to the owning adapter's screen: type 0 runs the tertiary action, any
 * other type runs the secondary action, and a null action does nothing.
 */
package app.countdown

import android.view.View
import hr.telleza.services.ae.core.ui.android.model.CardViewPage

class CardPageClickListener(val viewPage: CardViewPage, val owner: CardPageAdapter, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> viewPage.tertiaryAction?.let {  owner.screen.handleAction(it) }
            else -> viewPage.secondaryAction?.let { owner.screen.handleAction(it) }
        }
    }
}
