package app.binding.card

import androidx.lifecycle.MutableLiveData
import app.adaptive.ScreenViewModel
import app.binding.toggle.SingleUseValue
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEScreenModal

/**
 * The view model of a modal screen; the modal layout binds its title and close arrow.
 */
class ModalViewModel(screen: AEScreenModal) : ScreenViewModel(screen) {
    // Error actions for the modal, each handed to the screen once.
    val errorState = MutableLiveData<SingleUseValue<ActionAbstract>>()
}
