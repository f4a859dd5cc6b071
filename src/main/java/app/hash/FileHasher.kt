/*
 * Hashes a file with MD5 and returns the digest as 32 lowercase hex digits, or "unknown" when
 * reading fails with one of the listed errors. Results and failures are logged under the LOGGER
 * instance's tag only while AppUtils.enabled is set, the same flag that isDebugEnabled reports.
 */
package app.hash

import android.util.Log
import app.action.AppUtils
import reporting.ThreatMarkLogger
import app.messages.LogTags
import com.airbnb.lottie.parser.IntegerParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import okhttp3.ResponseBody
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

// The MD5 file hash of the installed APK. The other members are library callbacks written
// against the libraries' public API; nothing in the app calls them.
class FileHasher : ThreatMarkLogger {
    override fun logTag(): String {
        return LogTags.tag(this)
    }

    fun apply(o: Any?): Any? {
        return (o as MessagingClientEventExtension).toByteArray()
    }

    fun convert(o: Any?): Any? {
        return o as ResponseBody?
    }

    override fun isDebugEnabled(): Boolean {
        return AppUtils.enabled
    }

    fun parse(reader: JsonReader, scale: Float): Any {
        return IntegerParser.INSTANCE.parse(reader, scale)
    }

    companion object {
        @JvmField
        val INSTANCE = FileHasher()

        @JvmField
        val DEFAULT = FileHasher()

        @JvmField
        val SHARED = FileHasher()

        @JvmField
        val LOGGER = FileHasher()

        @JvmField
        val COMMON = FileHasher()

        @JvmStatic
        fun hashFile(path: String): String {
            // The catch block compares exact classes, so a subclass such as EOFException does not
            // match IOException here and is rethrown.
            val errors = listOf(FileNotFoundException(), OutOfMemoryError(), IOException(), SecurityException())

            try {
                val digest = MessageDigest.getInstance("MD5")
                // The use block closes the stream whether the loop finishes or throws; read
                // returns -1 only at end of file, which ends the loop, and only the bytes actually
                // read are fed to the digest.
                FileInputStream(path).use { fis ->
                    do {
                        val buff = ByteArray(8192)
                        val read = fis.read(buff)
                        if (read > -1) digest.update(buff, 0, read)
                    } while (read != -1)
                }

                val bytes = digest.digest()
                // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a gives
                // only 31 hex digits; the %32s padding plus replacing spaces with '0' restores all
                // 32.
                val result = BigInteger(1, bytes).toString(16)
                val hash = "%32s".format(result).replace(' ', '0')

                if (AppUtils.enabled) {
                    // The message spans three lines, and each line is logged by its own Log.d
                    // call.
                    val tag = LogTags.tag(LOGGER)
                    "File MD5 hash:\n$path\n$hash".lines().forEach { m ->
                        Log.d(tag, m)
                    }
                }

                return hash
            } catch (t: Throwable) {
                // Only the expected I/O failures are reported; anything else is rethrown
                if (errors.none { it::class.java == t::class.java }) {
                    throw t
                }

                if (AppUtils.enabled) {
                    val tag = LogTags.tag(LOGGER)
                    val errorMessage = "Cannot retrieve MD5 hash of file $path."
                    errorMessage.lines().forEach { m ->
                        Log.e(tag, m, t)
                    }
                }

                // For the listed failures, callers get this fixed string instead of an exception.
                return "unknown"
            }
        }
    }
}
