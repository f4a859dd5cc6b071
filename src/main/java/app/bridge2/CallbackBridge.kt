/*
 * Every callback casts `target` to the one type it needs, so an instance works only where its
 * target matches that callback; otherwise a ClassCastException is thrown. The list and
 * server-configuration constructors fix `kind` at 7 and 6, and the converter constructor takes
 * `kind` from its caller.
 */
package app.bridge2

import pin.Pin
import app.remote.messages.ServerConfiguration
import app.widget.BackspaceListener
import app.widget.PinChangeListener
import app.widget.PinCompleteListener
import app.login.token.TokenLoginViewModel
import hr.telleza.android.core.ui.changepin.ChangePinViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.LoginViewModel
import hr.telleza.android.core.ui.staticscreens.resetrecovery.ResetRecoveryViewModel
import java.util.Optional
import okhttp3.ResponseBody
import retrofit2.Converter

// Shared callback adapter: `kind` selects the role of the instance and
// `target` holds the object the callbacks are forwarded to.
class CallbackBridge(val kind: Int) :
    BackspaceListener,
    PinCompleteListener,
    PinChangeListener,
    Converter<Any?, Any?> {

    @JvmField
    var target: Any? = null

    constructor(serverConfiguration: ServerConfiguration) : this(6) {
        target = serverConfiguration
    }

    constructor(pattern: ArrayList<*>) : this(7) {
        target = pattern
    }

    constructor(delegate: Converter<ResponseBody, *>, kind: Int) : this(kind) {
        target = delegate
    }

    override fun onPinChanged() {
        val vm = target as ChangePinViewModel
        // The timer restarts only when the value is exactly false; true or null leaves it running
        // untouched.
        if (vm.clearInputEvent.value == false) {
            vm.timer.cancel()
            vm.timer.start()
        }
    }

    override fun onPinComplete(pin: Pin) {
        // Only kind 2 submits a token; any other kind, including 6 and 7, is treated as a
        // recovery-code entry.
        when (kind) {
            2 -> (target as TokenLoginViewModel).submitToken(pin)
            else -> (target as ResetRecoveryViewModel).onRecoveryCodeOKClick(pin)
        }
    }

    /**
     * Backspace ignores `kind` and always expects a LoginViewModel target.
     */
    override fun onBackspace() {
        (target as LoginViewModel).biometricsClickCallback()
    }

    // wraps the delegate's result in an Optional
    override fun convert(value: Any?): Any? {
        // The input must be a ResponseBody; a null result from the delegate becomes an empty
        // Optional rather than null.
        @Suppress("UNCHECKED_CAST")
        return Optional.ofNullable((target as Converter<ResponseBody, *>).convert(value as ResponseBody))
    }
}
