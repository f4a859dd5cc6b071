/*
 * Screen view model for a bottom-navigation screen; screens comes from delegate when one is set
 * and falls back to the inherited list otherwise.
 */
package app.ui

import app.adaptive.ScreenViewModel
import app.binding.toggle.SingleLiveEvent
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEScreenBottomNavigation

class BottomNavigationPage(screen: AEScreenBottomNavigation) : ScreenViewModel(screen) {
    val items = SingleLiveEvent<List<ActionAbstract>>()
    var delegate : ScreenViewModel? = null

    override val screens: List<*>
        get() = delegate?.screens ?: super.screens
}
