/*
 * Starts a countdown when the view model is created and sets timeoutExpired to true when the
 * countdown fires. Both isLoginEnabled and timeoutExpired start as false, and events is a separate
 * plain LiveData.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.binding.toggle.SingleLiveEvent
import ui.widget.CountdownTimer

class LoginViewModel(application: Application) : TokenViewModel(application) {

    val isLoginEnabled = SingleLiveEvent<Boolean>(false)

    val timeoutExpired = SingleLiveEvent<Boolean>(false)

    val events = MutableLiveData<Any>()

    // Flags the timeout as expired once the timer fires.
    val timer = CountdownTimer {
        timeoutExpired.value = true
    }

    init {
        timer.start()
    }
}
