package app.bootstrap

import app.messages.UpMessage
import app.messages.UpMessageArg
import app.remote.messages.SdkComponents
import app.remote.messages.ThreatReporter
import app.requests.RequestProvider
import tm.format.ActionType

/** Reports that the app showed screen screenId, with the time it was shown. */
class ScreenDataCollector(
    private val tracker: ThreatReporter,
    private val runtime: SdkComponents,
    private val screenId: String,
) : () -> Unit {
    override fun invoke() {
        val time = System.currentTimeMillis().toString()
        ThreatReporter.runUnlessDisabled(tracker, runtime, RequestProvider {
            UpMessage("screen", listOf(UpMessageArg("id", screenId), UpMessageArg("time", time)))
        }, ActionType.SCREEN)
    }
}
