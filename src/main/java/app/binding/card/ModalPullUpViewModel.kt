package app.binding.card

import app.adaptive.ScreenViewModel
import hr.telleza.services.ae.core.ui.android.model.AEScreenModalPullUp

/**
 * The view model of a pull-up modal screen; the pull-up layout binds its title.
 */
class ModalPullUpViewModel(screen: AEScreenModalPullUp) : ScreenViewModel(screen)
