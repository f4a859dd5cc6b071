package app.binding.card

import app.adaptive.ScreenViewModel
import hr.telleza.services.ae.core.ui.android.model.AEScreenPanel

/**
 * The view model of a panel screen; the panel layout binds its title and image.
 */
class PanelViewModel(screen: AEScreenPanel) : ScreenViewModel(screen)
