package app.binding2

import app.widget.PinChangeListener
import app.widget.PinCompleteListener
import hr.telleza.android.core.ui.prelogin.viewmodel.LoginViewModel
import pin.Pin

/**
 * The login dialog's PIN keyboard callbacks, pointed by the binding at its view model: OK unlocks
 * the token with the typed PIN, and each typed digit restarts the timeout while it has not run out.
 */
class LoginPinListener : PinCompleteListener, PinChangeListener {
    @JvmField
    var target: LoginViewModel? = null

    override fun onPinComplete(pin: Pin) {
        target?.let { it.unlockToken(pin, it.loginType) }
    }

    override fun onPinChanged() {
        val vm = target ?: return
        if (vm.timeoutExpired.value == false) {
            vm.timer.cancel()
            vm.timer.start()
        }
    }
}
