package app.ui

import app.adaptive.Screen
import app.adaptive.ScreenViewModel
import app.binding.toggle.SingleLiveEvent
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation
import hr.telleza.services.ae.core.ui.android.model.AEScreenComponentBottomNavigationItem

class BottomNavigationPage(screen: AEScreenBottomNavigation) : ScreenViewModel(screen) {
    val items = SingleLiveEvent<List<AEScreenComponentBottomNavigationItem>>()
    var delegate : ScreenViewModel? = null

    /**
     * When a delegate is set, its screens replace this page's own. With no delegate, the base list
     * is used.
     */
    override fun getScreens(): List<Screen> =
        delegate?.getScreens() ?: super.getScreens()
}
