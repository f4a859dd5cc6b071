/*
 * Success callback for loading a tab: records the current index, queues the tab navigation on the
 * main thread and handles the tab's attached action.
 */
package hr.telleza.android.core.ui.base

import android.os.Handler
import android.os.Looper
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.ui.android.model.ActionNavigateTab
import app.ui.NavigateTabRunnable

private class TabLoadCallback(
        private val fragment: BaseScreenBottomNavigationFragment,
        private val tab: ActionNavigateTab
) : (AEScreenManager) -> Unit {

    override fun invoke(screenManager: AEScreenManager) {
        // Kept so TabLoadErrorHandler can restore the selection on a later failure.
        fragment.savedIndex = fragment.selectedIndex
        Handler(Looper.getMainLooper()).post(NavigateTabRunnable(fragment, screenManager, tab))
        // On the main thread this runs before the posted navigation; a null action is skipped.
        tab.action?.let(fragment::handleAction)
    }
}
