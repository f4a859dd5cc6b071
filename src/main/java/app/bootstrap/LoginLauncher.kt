package app.bootstrap

import android.util.Log
import app.util.HashUtils
import app.messages.Login
import app.remote.messages.ThreatReporter
import tm.format.ActionType

/**
 * Reports a login of [username] on the active runtime and logs it when logging is enabled.
 */
internal class LoginLauncher(
    private val client: ThreatReporter,
    private val username: String,
    private val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        ThreatReporter.withActiveRuntime(client) { instance ->
            val login = Login(username, enabled.toString())
            ThreatReporter.runUnlessDisabled(client, instance, login, ActionType.LOGIN)
            // The log entry follows the report and depends only on isEnabled.
            if (client.enabled) {
                Log.d("pltm", "(${HashUtils.threadTag()}) Login")
            }
        }
    }
}
