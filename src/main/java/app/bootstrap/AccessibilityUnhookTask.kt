/*
 * Unregisters ActivityCallbacks from the application's lifecycle callbacks, then sets the
 * accessibility delegate to null on the root view of every activity that
 * ActivityCallbacks.activities() returns.
 */
package app.bootstrap

import android.app.Application
import app.accessibility.ActivityCallbacks
import app.remote.messages.SdkComponents
import app.remote.messages.appComponents
import app.remote.messages.ThreatReporter

class AccessibilityUnhookTask(
  val controller: ThreatReporter,
  val instance: SdkComponents
) : Function0<Unit> {
  override operator fun invoke() {
    val i = instance

    ActivityCallbacks.let { cb ->
      (i as SdkComponents).appComponents.systemServices.appContext.applicationContext.let {
        (it as Application).unregisterActivityLifecycleCallbacks(cb)
      }

      ActivityCallbacks.activities().forEach {
        it.window.decorView.rootView.accessibilityDelegate = null
      }
    }
  }
}
