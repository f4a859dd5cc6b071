package app.bootstrap

import app.errors.ExceptionSink
import app.remote.messages.SdkComponents
import app.remote.messages.ThreatReporter

class PoolDrainTask(
  val controller: ThreatReporter,
  instance: SdkComponents
) : Function0<Unit> {
  val instance: SdkComponents = instance

  override operator fun invoke() {
    val self = this@PoolDrainTask
    val i = instance
    val poolItems = (i as SdkComponents).upRequestPoolItems
    // Takes a snapshot and removes those items from the pool. distinct() then drops items equal
    // to ones already taken.
    val list = poolItems.items.toMutableList()
    list.forEach { poolItems.items.remove(it) }
    list.distinct()
      .takeIf { it.isNotEmpty() }
      ?.also { items ->
        items.forEach { poolItem ->
          try {
            // Each item is sent on its own, so one failure does not stop the rest.
            UpRequestRetry(self.controller, i, poolItem).invoke()
          } catch (e: Throwable) {
            ExceptionSink.instance.log("ConsumingError", e)
          }
        }
      }

    // Every call takes at least 100 ms, even when nothing was pending.
    Thread.sleep(100)
  }
}
