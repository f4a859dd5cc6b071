/*
 * Runs a network action in a blocking loop with waits between passes. A pass calls the action only
 * while a connection is reported, otherwise it yields null. The loop repeats on null or when
 * resultCondition is true. The stopped flag, set by cancelCondition or from outside, ends the loop
 * with a null result.
 */
package app.connection

import android.util.Log
import reporting.ThreatMarkLogger
import app.messages.LogTags
import backoff.LongIterable
import config.BuildConfig
import java.util.concurrent.atomic.AtomicBoolean
import retry.RetryDefaults

open class RetryingAction(
    val connectionStateHolder: ConnectionStateHolder,
    val networkAction: () -> Any?,
    val onRepeatAction: () -> Unit = {},
    val cancelCondition: () -> Boolean,
    val resultCondition: (Any?) -> Boolean,
    val delays: LongIterable = RetryDefaults.delays
) : ThreatMarkLogger {

    final override fun isDebugEnabled(): Boolean = BuildConfig.DEBUG

    final override fun logTag(): String = LogTags.tagOf(this)

    // Nothing in this class clears it, so once stopped, later execute calls return null.
    val stopped = AtomicBoolean(false)

    // -1 means no pass has run, so the first pass skips the wait. It is not reset between execute
    // calls, so a reused instance waits before its first pass.
    var attempt = -1

    /**
     * Executes the action. The action is repeated after a delay (taken from [delays] by the
     * attempt counter) as long as the result is null or matches [resultCondition], until
     * [cancelCondition] is checked positive.
     */
    open fun execute(): Any? {
        var result: Any? = null

        do {
            if (attempt > -1) {
                onRepeatAction()
                // Pass n+2 waits the element at index n, so the second pass uses the first delay.
                // A sequence shorter than the number of retries makes elementAt throw.
                val delay = (delays.values as Sequence<*>).elementAt(attempt) as Long
                if (BuildConfig.DEBUG) {
                    val tag = LogTags.tagOf(this)
                    "Invalid action result. Repeating action in $delay ms...".lines().forEach { Log.d(tag, it) }
                }
                Thread.sleep(delay)
                if (cancelCondition()) stopped.set(true)
                if (stopped.get()) break
            }

            result = if (connectionStateHolder.connected.get()) {
                networkAction()
            } else {
                if (BuildConfig.DEBUG) {
                    val tag = LogTags.tagOf(this)
                    "Skipping action execution as there is no available connection.".lines()
                        .forEach { Log.d(tag, it) }
                }
                null
            }
            attempt++

            if (cancelCondition()) stopped.set(true)
        } while (stopped.get().not() && (result == null || resultCondition(result)))

        return if (stopped.get()) null else result
    }
}
