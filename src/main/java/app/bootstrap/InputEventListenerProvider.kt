package app.bootstrap

import android.util.Log
import app.util.HashUtils
import app.remote.messages.SdkComponents
import app.remote.messages.ThreatReporter
import com.beltetra.mobile.android.api.domain.InputEventListener

/**
 * Returns the input event listener of the active runtime, logging the deprecated access when
 * logging is enabled.
 */
@Suppress("DEPRECATION")
internal class InputEventListenerProvider(
    private val client: ThreatReporter,
) : () -> InputEventListener {
    override fun invoke(): InputEventListener {
        // The listener is read only inside the active runtime. The log line is written only when
        // the client reports itself enabled.
        return ThreatReporter.withActiveRuntime(client) { sdkComponents ->
            if (client.enabled) {
                Log.d("pltm", "(${HashUtils.threadTag()}) Deprecated interaction")
            }
            (sdkComponents as SdkComponents).inputEventListener
        }
    }
}
