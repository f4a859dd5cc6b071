package dispatch

import backoff.LongIterable

/** The waits before the SDK restarts a failed run: 10 s, doubling up to 5 minutes. */
object DispatcherProvider {
    val dispatcher = LongIterable(generateSequence(10000L) { minOf(it * 2, 300000L) })
}
