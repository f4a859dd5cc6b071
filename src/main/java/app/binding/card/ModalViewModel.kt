package app.binding.card

import app.adaptive.ScreenViewModel
import hr.telleza.services.ae.core.ui.android.model.AEScreenModal

/**
 * The view model of a modal screen; the modal layout binds its title and close arrow.
 */
class ModalViewModel(screen: AEScreenModal) : ScreenViewModel(screen)
