package app.binding2

import app.analytics.EventTracker
import android.util.Log
import app.remote.messages.ServerConfiguration
import app.remote.messages.SystemServices
import reporting.ThreatMarkLogger
import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel
import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel
import hr.telleza.android.crypto2.IdentityCipher
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import java.lang.reflect.Type
import app.widget.PinCompleteListener
import listeners.TabSelectionListener
import app.messages.LogTags
import app.login.token.TokenLoginViewModel
import network.PendingResult
import network.ResultCallback
import retrofit2.Call
import retrofit2.CallAdapter
import pin.Pin
import app.secret.SecretString
import com.google.android.material.tabs.TabLayout
import app.bootstrap.FeatureType
import app.action.AppUtils

/**
 * Shared implementation of several callbacks; [kind] selects the behavior and
 * [target] holds the object that behavior works on.
 */
class BindingTarget<T> : UserInteractionListener, TabSelectionListener, PinCompleteListener, CallAdapter<Any, Any>, ThreatMarkLogger {

    /**
     * Set by the constructors: 4 for a secret, 5 for a type, 6 for a server configuration, 7 for
     * system services. Other values, such as 2, come from the Int constructor.
     */
    @JvmField
    val kind: Int

    @JvmField
    var target: T? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /** Restarts the countdown on user interaction while the session is still active. */
    override fun onUserInteraction() {
        val viewModel = target as TokenLoginViewModel
        // A current value of null also skips the restart, just like true.
        if (viewModel.loginEnabled.value == false) {
            val timer = viewModel.timeoutCountdown
            timer.cancel()
            timer.start()
        }
    }

    override fun onPinComplete(pin: Pin) {
        when (kind) {
            // Any kind other than 2 expects a RecoveryViewModel and throws on a different target.
            2 -> (target as NewActivationViewModel).onPinEntered(pin)
            else -> (target as RecoveryViewModel).onPinEntered(pin)
        }
    }

    /**
     * Runs [block] only if the server configuration permits [dataType];
     * otherwise returns [fallback].
     */
    fun requestIfPermitted(dataType: FeatureType, fallback: Pair<*, *>?, block: () -> Any?): Any? {
        var result: Any? = fallback
        // Needs a ServerConfiguration target, as set by the kind-6 constructor.
        val features = (target as ServerConfiguration).features
        if (features.contains(dataType)) {
            result = block.invoke()
        } else {
            val message = "Cannot proceed following data request: " + dataType.name + ". Feature is not permitted."
            // A denied request is logged only in debug builds, with one warning per message line.
            if (AppUtils.debugEnabled) {
                val tag = LogTags.tagOf(this)
                for (line in message.lines()) {
                    Log.w(tag, line)
                }
            }
        }
        // When the feature is denied this is the fallback, which may be null.
        return result
    }

    override fun responseType(): Type {
        return target as Type
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val viewModel = target as LBSActivityViewModel
        val position = tab.position
        // Position 0 tracks the map, 1 the list, and other positions track nothing. The tab is
        // emitted for every position.
        if (position != 0) {
            if (position == 1) {
                EventTracker.trackTap(viewModel.app.eventTracker, "lbsList", "lbs", 0)
            }
        } else {
            EventTracker.trackTap(viewModel.app.eventTracker, "lbsMap", "lbs", 0)
        }
        viewModel.selectedPoi.emit(tab)
    }

    override fun isDebugEnabled(): Boolean {
        return AppUtils.debugEnabled
    }

    /** Puts [length] zeros before the wrapped secret, then clears the wrapped secret. */
    @Throws(TokenException::class)
    fun buildChunk(length: Int): BindingTarget<SecretString> {
        // A negative length throws before the try block, so the target is not cleared in that
        // case.
        val chars = CharArray(length)
        try {
            SecretString.wipe(chars)
            val blank = SecretString.fromChars(chars)
            // The padded secret is wrapped in a new kind-4 instance; the blank is destroyed.
            return BindingTarget(blank.concat(target as SecretString, true))
        } finally {
            // Runs even if the concatenation throws, so the wrapped secret is cleared after any call.
            SecretString.wipe(chars)
            (target as SecretString).destroy()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only a kind-4 instance shows its secret's string form.
            4 -> (target as SecretString).toString()
            else -> super.toString()
        }
    }

    constructor(serverConfiguration: ServerConfiguration) {
        kind = 6
        target = serverConfiguration as T
    }

    override fun adapt(call: Call<Any>): Any {
        val result = PendingResult(call)
        // Returns the pending result at once; the callback fills it in when the call completes.
        call.enqueue(ResultCallback(1, this, result))
        return result
    }

    constructor(contextRepository: SystemServices) {
        kind = 7
        target = contextRepository as T
    }

    constructor(secret: SecretString) {
        kind = 4
        // The cipher is loaded before the secret is stored, as the token client does.
        IdentityCipher.getInstance()
        target = secret as T
    }

    constructor(type: Type) {
        kind = 5
        target = type as T
    }

    override fun logTag(): String {
        return LogTags.tagOf(this)
    }
}
