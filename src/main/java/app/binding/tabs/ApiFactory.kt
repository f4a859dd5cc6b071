package app.binding.tabs

import android.view.MenuItem
import app.ui.BottomNavigationPage
import com.google.android.material.bottomnavigation.BottomNavigationView
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation

/**
 * The bottom navigation's item-selected listener of BottomNavBindingImpl: the item id is the position
 * of the action in the screen's actions, which the page's screen runs.
 */
class ApiFactory(@JvmField val kind: Int, ignored: Int) : BottomNavigationView.OnNavigationItemSelectedListener {

    @JvmField
    var target: BottomNavigationPage? = null

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val page = target ?: return false
        val action = (page.screen as AEScreenBottomNavigation).actions.getOrNull(item.itemId) ?: return false
        page.actionHandler.handleAction(action)
        return true
    }
}
