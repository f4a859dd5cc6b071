/*
 * Pairs a kind with a value and serves as a pin and backspace listener by casting the value. Kind
 * 3 submits the pin to a ChangePinViewModel, any other kind starts recovery, and backspace always
 * goes to a TokenLoginViewModel.
 */
package app.util

import hr.telleza.android.core.ui.changepin.ChangePinViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import app.login.token.TokenLoginViewModel
import app.widget.BackspaceListener
import app.widget.PinCompleteListener
import pin.Pin
import app.remote.messages.SystemServices

class ValueHolder private constructor(val kind: Int, @JvmField var value: Any?) : BackspaceListener, PinCompleteListener {
    // The second argument is not used.
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, ignored: Int) : this(kind, null)

    constructor(contextRepository: SystemServices) : this(7, contextRepository)
    /**
     * The argument order is the reverse of the primary constructor's. A call with two Ints picks
     * the (kind, ignored) constructor instead, leaving value null.
     */
    constructor(value: Any?, typeId: Int) : this(typeId, value)

    override fun onPinComplete(pin: Pin) {
        if (kind == 3) {
            (value as ChangePinViewModel).submitPin(pin)
        } else {
            (value as RecoveryViewModel).initRecovery(pin)
        }
    }

    override fun onBackspace() {
        (value as TokenLoginViewModel).biometricsClickCallback()
    }
}
