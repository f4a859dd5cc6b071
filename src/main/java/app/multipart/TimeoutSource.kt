/*
 * Exposes one part of a multipart stream owned by SignedMultipartReader as an Okio Source, reading
 * only up to the part end that the reader finds. Reads work only while the reader's currentPart is
 * this source; closing clears it, and any later read throws. Each read tightens the underlying
 * source's timeout and deadline to the stricter of the two for the duration of the read, then
 * restores the originals.
 */
package app.multipart

import java.util.concurrent.TimeUnit
import kotlin.math.min
import okio.Buffer
import okio.BufferedSource
import okio.Source
import okio.Timeout

class TimeoutSource(val owner: SignedMultipartReader, val source: BufferedSource) : Source {
    val timeout = Timeout()

    override fun timeout(): Timeout = timeout

    override fun close() {
        if (owner.currentPart == this) owner.currentPart = null
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

        if (owner.currentPart != this) throw IllegalStateException("closed")

        val originalTimeout = source.timeout()
        val timeoutBefore = originalTimeout.timeoutNanos()

        val cappedTimeout = timeout.timeoutNanos()
        // For example, a 5 s timeout here over a 10 s source timeout reads with 5 s;
        // Timeout.minTimeout treats zero as no timeout, so a zero on either side gives the other
        // value.
        originalTimeout.timeout(Timeout.minTimeout(cappedTimeout, originalTimeout.timeoutNanos()), TimeUnit.NANOSECONDS)

        if (originalTimeout.hasDeadline()) {
            val deadlineNanoTime = originalTimeout.deadlineNanoTime()
            if (timeout.hasDeadline()) originalTimeout.deadlineNanoTime(min(originalTimeout.deadlineNanoTime(), timeout.deadlineNanoTime()))

            try {
                return owner.findPartEnd(source, byteCount).let {
                    // When findPartEnd returns zero, the part has no bytes left, and the Source
                    // contract reports that as -1; otherwise, at most that many bytes are read.
                    if (it == 0L) -1L else source.read(sink, it)
                }
            } finally {
                originalTimeout.timeout(timeoutBefore, TimeUnit.NANOSECONDS)
                if (timeout.hasDeadline()) originalTimeout.deadlineNanoTime(deadlineNanoTime)
            }
        } else {
            if (timeout.hasDeadline()) originalTimeout.deadlineNanoTime(timeout.deadlineNanoTime())

            try {
                return owner.findPartEnd(source, byteCount).let {
                    if (it == 0L) -1L else source.read(sink, it)
                }
            } finally {
                originalTimeout.timeout(timeoutBefore, TimeUnit.NANOSECONDS)
                // Without a prior deadline, any deadline set above is cleared afterwards, so the
                // source is left as it was found.
                if (timeout.hasDeadline()) originalTimeout.clearDeadline()
            }

        }
    }
}
