/*
 * Base for token PIN screens: it holds the busy, enabled and status values for binding and starts
 * its timeout countdown as soon as an instance exists, while subclasses decide how a PIN is
 * submitted.
 */
package app.login.token

import android.app.Application
import androidx.databinding.ObservableField
import app.binding.toggle.SingleLiveEvent
import pin.Pin
import hr.telleza.android.core.ui.prelogin.viewmodel.TokenViewModel
import ui.widget.CountdownTimer

abstract class TokenLoginViewModel(application: Application) :
    TokenViewModel(application) {

    val loginBusy = SingleLiveEvent(false)
    val loginEnabled = SingleLiveEvent(false)
    val statusText = ObservableField<String>()
    val timeoutCountdown = CountdownTimer(this, 3000L, 1)

    /**
     * This init block follows the property initializers, so timeoutCountdown is already built when
     * start is called.
     */
    init {
        timeoutCountdown.start()
    }

    abstract fun submitToken(pin: Pin)

}
