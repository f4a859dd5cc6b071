package app.bootstrap

import app.messages.UpMessage
import app.messages.UpMessageArg
import app.remote.messages.ThreatReporter
import app.requests.RequestProvider
import monitoring.state.AppForegroundState

/** Reports each change of the app between foreground and background while the SDK runs. */
class StateConsumer(private val reporter: ThreatReporter) : (AppForegroundState) -> Unit {
    override fun invoke(state: AppForegroundState) {
        val runtime = reporter.runtime ?: return
        if (reporter.active.get()) {
            SampleAddAction(runtime, RequestProvider {
                UpMessage("app_state", listOf(UpMessageArg("state", state.name)))
            }).invoke()
        }
    }
}
