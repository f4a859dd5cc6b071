package app.bootstrap

import android.util.Log
import app.remote.messages.ThreatReporter
import app.util.HashUtils

/**
 * Ends the active run: its session loop leaves on STOPPING, the activity callbacks are removed and the
 * coordinator is free for the next start. Throws BelteTraNotActiveException when nothing runs.
 */
class SessionStopTask(private val reporter: ThreatReporter) : () -> Unit {
    override fun invoke() {
        ThreatReporter.withActiveRuntime(reporter) { runtime ->
            if (reporter.enabled) Log.d("pltm", "(${HashUtils.threadTag()}) Stop")
            runtime.state = RunState.STOPPING
            val tracker = reporter.actionRunner
            tracker.application?.unregisterActivityLifecycleCallbacks(tracker)
            tracker.application = null
            reporter.runtime = null
            reporter.statusHolder = null
            reporter.lastError = null
            reporter.active.set(false)
        }
    }
}
