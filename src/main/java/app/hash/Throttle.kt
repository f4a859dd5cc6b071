package app.hash

/**
 * Paces a byte stream to bytesPerSecond. Unused time builds up credit for at most burstSeconds,
 * and a call that takes more than its credit sleeps until the rate allows it.
 */
class Throttle(private val bytesPerSecond: Int, burstSeconds: Int) {

    private val capacity = bytesPerSecond.toDouble() * burstSeconds

    private var credit = 0.0

    private var last = System.nanoTime()

    @Synchronized
    fun consume(bytes: Int) {
        val now = System.nanoTime()
        credit = minOf(capacity, credit + (now - last) / 1e9 * bytesPerSecond)
        last = now
        credit -= bytes
        // The debt is paid back by sleeping; the next call's refill counts the time slept.
        if (credit < 0) Thread.sleep((-credit * 1000 / bytesPerSecond).toLong())
    }
}
