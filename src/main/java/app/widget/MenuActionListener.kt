/*
 * Forwards a menu item click to the screen as the wrapped action and always reports the click as
 * handled.
 */
package app.widget

import android.view.MenuItem
import app.adaptive.Screen
import hr.telleza.services.ae.core.android.model.ActionLogicWrapper

class MenuActionListener(val screen: Screen, val actionWrapper: ActionLogicWrapper) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        screen.handleAction(actionWrapper.action)
        return true
    }
}
