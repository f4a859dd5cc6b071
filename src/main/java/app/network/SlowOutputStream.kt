/*
 * A FilterOutputStream that charges every byte to a Throttle before passing it on to the wrapped
 * stream. This limits the upload rate to the given kilobits per second. When debug is enabled, it
 * logs the conversion once at construction.
 */
package app.network

import android.util.Log
import app.action.AppUtils
import reporting.ThreatMarkLogger
import app.hash.Throttle
import app.messages.LogTags
import java.io.FilterOutputStream
import java.io.IOException
import java.io.OutputStream

class SlowOutputStream(
    os: OutputStream,
    limitKbps: Int
) : FilterOutputStream(os), ThreatMarkLogger {

    private val throttle: Throttle

    init {
        // Converts kilobits to bytes. For example, 64 kbps becomes 64 / 8 × 1024 = 8192 B/s.
        val targetBytesPerSecond = ((limitKbps / 8.0) * 1024).toInt()

        throttle = Throttle(
            targetBytesPerSecond,
            3
        )

        if (isDebugEnabled()) {
            val tag = LogTags.tag(this)
            "HttpApi: Creating SlowOutputStream: $limitKbps kbps -> $targetBytesPerSecond B/s"
                .lines()
                .forEach { Log.d(tag, it) }
        }
    }

    override fun logTag() = LogTags.tag(this)

    override fun isDebugEnabled() = AppUtils.isDebugEnabled

    @Throws(IOException::class)
    override fun write(b: Int) {
        throttle.consume(1)
        out.write(b)
    }

    /**
     * FilterOutputStream sends write(ByteArray) through this method, so every array write is
     * throttled too.
     */
    @Throws(IOException::class)
    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        // The throttle is charged for the whole chunk before any of it is forwarded.
        throttle.consume(length)
        out.write(buffer, offset, length)
    }
}
