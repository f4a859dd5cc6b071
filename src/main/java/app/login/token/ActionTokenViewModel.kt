package app.login.token

import android.app.Application
import kotlinx.coroutines.Deferred
import pin.Pin
import hr.telleza.android.core.ui.prelogin.LoginType

class ActionTokenViewModel(application: Application) : TokenLoginViewModel(application) {

    // action handed to unlockToken when the token is submitted
    lateinit var actionJob: () -> Deferred<*>

    override fun submitToken(pin: Pin) {
        timeoutCountdown.cancel()
        // actionJob must be assigned before this call, or the lateinit access throws.
        unlockToken(pin, LoginType.banking, false, actionJob)
    }
}
