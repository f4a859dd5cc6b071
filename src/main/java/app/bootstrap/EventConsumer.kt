package app.bootstrap

import app.messages.UpMessage
import app.messages.UpMessageArg
import app.remote.messages.ThreatReporter
import app.requests.RequestProvider
import monitoring.state.ActivityState

/** Reports each activity lifecycle step while the SDK runs. */
class EventConsumer(private val reporter: ThreatReporter) : (ActivityState) -> Unit {
    override fun invoke(state: ActivityState) {
        val runtime = reporter.runtime ?: return
        if (reporter.active.get()) {
            SampleAddAction(runtime, RequestProvider {
                UpMessage("activity", listOf(UpMessageArg("state", state.name)))
            }).invoke()
        }
    }
}
