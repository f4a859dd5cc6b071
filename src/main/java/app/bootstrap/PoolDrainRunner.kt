/*
 * Runs one PoolDrainTask pass and logs any Throwable to ExceptionSink as ConsumingError, so a
 * failure never reaches the caller.
 */
package app.bootstrap

import app.errors.ExceptionSink
import app.remote.messages.SdkComponents
import app.remote.messages.ThreatReporter

class PoolDrainRunner(
  val controller: ThreatReporter,
  val instance: SdkComponents
) : Function0<Unit> {
  override operator fun invoke() {
    val self = this@PoolDrainRunner
    try {
      PoolDrainTask(self.controller, self.instance).invoke()
    } catch (e: Throwable) {
      ExceptionSink.instance.log("ConsumingError", e)
    }
  }
}
