package backoff

/** A sequence of waits in milliseconds, taken by position: entry n is the wait before pass n. */
class LongIterable(val values: Sequence<Long>)
