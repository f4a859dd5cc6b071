/*
 * Unregisters the controller's action runner from the application it holds and clears that
 * reference. If the default CookieHandler is an ExcludingCookieHandler, the handler it wraps
 * becomes the default again.
 */
package app.bootstrap

import app.cookies.ExcludingCookieHandler
import app.remote.messages.ThreatReporter
import java.net.CookieHandler

class CookieRestoreTask(
  val controller: ThreatReporter
) : Function0<Unit> {
  override operator fun invoke() {
    val lifecycleCallbacks = controller.actionRunner
    // With no application recorded, for example on a second call, this throws before anything
    // changes.
    val application: android.app.Application = lifecycleCallbacks.application ?: throw java.lang.RuntimeException("Not started")

    application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    lifecycleCallbacks.application = null

    CookieHandler.getDefault().let { handler ->
      when (handler) {
        is ExcludingCookieHandler -> handler.wrappedCookieHandler
        else -> return@let Unit
      }.let(CookieHandler::setDefault)
    }
  }
}
