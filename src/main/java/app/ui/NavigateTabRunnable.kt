/*
 * Runnable that has the given bottom-navigation fragment show a screen through the screen manager,
 * using the tab action's parameters.
 */
package app.ui

import hr.telleza.android.core.ui.base.BaseScreenBottomNavigationFragment
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.ui.android.model.ActionNavigateTab

class NavigateTabRunnable(
    private val activity : BaseScreenBottomNavigationFragment,
    private val screenManager : AEScreenManager,
    private val action : ActionNavigateTab
) : Runnable {
    override fun run() {
        activity.showScreen(
            screenManager,
            action.parameters
        )
        // The flag is cleared only after showScreen returns.
        activity.triggerAction = false
    }
}
