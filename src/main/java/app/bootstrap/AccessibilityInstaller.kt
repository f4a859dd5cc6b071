package app.bootstrap

import android.app.Application
import app.accessibility.ActivityCallbacks
import app.remote.messages.ThreatReporter

/** Hooks every activity of the app, from now on, against accessibility services for the active run. */
class AccessibilityInstaller(private val reporter: ThreatReporter) : () -> Unit {
    override fun invoke() {
        ThreatReporter.withActiveRuntime(reporter) { runtime ->
            (runtime.appContext as Application).registerActivityLifecycleCallbacks(ActivityCallbacks)
        }
    }
}
