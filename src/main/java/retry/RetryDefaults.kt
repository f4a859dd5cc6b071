package retry

import backoff.LongIterable

/** The waits between attempts of a network call: 1 s, doubling up to one minute. */
object RetryDefaults {
    val delays = LongIterable(generateSequence(1000L) { minOf(it * 2, 60000L) })
}
