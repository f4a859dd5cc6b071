package app.login.token

import android.app.Application
import app.binding.toggle.SingleLiveEvent
import kotlinx.coroutines.Deferred
import pin.Pin
import hr.telleza.android.core.ui.prelogin.LoginType

class ActionTokenViewModel(application: Application) : TokenLoginViewModel(application) {

    // action handed to unlockToken when the token is submitted
    lateinit var actionJob: () -> Deferred<*>

    // Runs when the PIN entry closes before the token was unlocked for the action.
    var onCancel: (() -> Unit)? = null

    // The biometric error codes of the unlock, which the dialog explains.
    val errors = SingleLiveEvent<Int>()

    private var actionStarted = false

    override fun submitToken(pin: Pin) {
        timeoutCountdown.cancel()
        // actionJob must be assigned before this call, or the lateinit access throws.
        unlockToken(pin, LoginType.banking, false, { actionStarted = true; actionJob() }) { errors.postValue(it) }
    }

    override fun onCleared() {
        super.onCleared()
        if (!actionStarted) onCancel?.invoke()
    }
}
