package app.binding2

import app.widget.PinCompleteListener
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import pin.Pin

/**
 * OK on the recovery-code keyboard: hands the typed code to the activation view model that the
 * binding points it at.
 */
class PinOkListener : PinCompleteListener {
    @JvmField
    var value: NewActivationViewModel? = null

    override fun onPinComplete(pin: Pin) {
        value?.onRecoveryCodeOKClick(pin)
    }
}
