/*
 * Keeps a queue of samples from sampleValue, skipping repeats. start2 clears running, starts an
 * SdkThread for this job and takes a first sample; markDirty sets running again. Both collect and
 * drain lock pending, so a drain takes a fresh sample and empties the queue in one step.
 */
package app.bridge3

import app.bootstrap.ThreadRole
import app.remote.messages.AppComponents
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.threads.SdkThread
import sdk.runner.SdkThreadRunnable

abstract class BridgeJob(bridgeComponents: AppComponents) : BridgeTask(bridgeComponents) {

    protected val running = AtomicBoolean(false)
    protected val pending = ArrayList<Any?>()
    private var lastValue: Any? = null

    final override fun markDirty() {
        running.set(true)
    }

    final override fun hasPending(): Boolean {
        return pending.isNotEmpty()
    }

    final override fun start2() {
        running.set(false)
        SdkThread(ThreadRole.PERIODIC_CHECK, SdkThreadRunnable(this)).start()
        collectPending()
    }

    // Records a new sample unless it equals the last recorded one
    fun collectPending() {
        synchronized(pending) {
            val sample = sampleValue()
            // Only the last recorded sample is compared; draining does not reset it, so an
            // unchanged value stays skipped.
            if (lastValue != null && isSameValue(sample, lastValue!!)) return
            pending.add(sample)
            lastValue = sample
        }
    }

    fun drainPending(): List<Any?> = synchronized(pending) {
        collectPending()
        pending.toList().also {
            pending.clear()
        }
    }

    abstract fun sampleValue(): Any

    abstract fun isSameValue(sample: Any, last: Any): Boolean
}
