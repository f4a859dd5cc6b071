/*
 * Gathers small helpers around one stateless class that plugs into value-conversion,
 * task-continuation and logging interfaces. The companion turns Base64, hex and UTF-8 text into
 * okio ByteStrings, merges a wrapped bundle back into intent extras, finds a docs folder under the
 * cache directory, and builds deferred tasks. It also hands out encrypted preference stores from a
 * shared name-keyed map guarded by a lock. createCipher reads that store through the application
 * context and takes its AES key and IV from one 32-byte value kept there. Instance methods cover
 * bitmaps, text direction and error logging that queues reports.
 */
package app.support

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log

import androidx.cardview.widget.CardView

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.JsonSyntaxException
import com.beltetra.mobile.android.api.domain.BelteTraException
import app.action.AppUtils

import hr.telleza.android.evneren.FatParcelable
import security.CallObserver
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.android.tokenbasesdk.exceptions.TokenException

import java.io.File
import java.net.SocketException
import java.net.SocketTimeoutException
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.ceil

import okio.ByteString
import okio.ByteString.Companion.toByteString

import reporting.ErrorReporting
import reporting.ThreatMarkLogger

import tasks.DeferredTask

import app.messages.LogTags
import app.messages.ErrorInfo

import util.Throwables

/**
 * The class has no fields, so every instance, including the companion's, behaves the same.
 */
class BelteTraSupport() : ValueConverter, Continuation<Any?, Any?>, ThreatMarkLogger {

    /**
     * The argument is ignored; this only delegates to the no-argument constructor.
     */
    constructor(config: Any?) : this()

    override fun isDebugEnabled(): Boolean {
        // The same flag gates the Log output in logError and logAndRethrow.
        return AppUtils.enabled
    }
    override fun then(task: Task<Any?>): Any? {
        return 403
    }
    fun h(level: Int) {

    }
    fun i() {

    }

    companion object {
        /**
         * Twelve separate instances are built when the class loads.
         */
        @JvmField
        val INSTANCE = BelteTraSupport()
        @JvmField
        val INSTANCE_B = BelteTraSupport()
        @JvmField
        val INSTANCE_C = BelteTraSupport()
        @JvmField
        val INSTANCE_E = BelteTraSupport()
        @JvmField
        val INSTANCE_F = BelteTraSupport()
        @JvmField
        val INSTANCE_G = BelteTraSupport()
        @JvmField
        val INSTANCE_H = BelteTraSupport()
        @JvmField
        val INSTANCE_I = BelteTraSupport()
        @JvmField
        val INSTANCE_J = BelteTraSupport()
        @JvmField
        val INSTANCE_L = BelteTraSupport()
        @JvmField
        val INSTANCE_M = BelteTraSupport()
        @JvmField
        val INSTANCE_N = BelteTraSupport()

        @JvmStatic
        fun unpackEvneRen(intent: Intent?) {
            // A null intent, missing extras or a missing wrapper make this a no-op. getExtras
            // hands back a copy, so the copy is edited and then written back.
            intent?.extras
                ?.run {
                    this.getParcelable<FatParcelable>("\$\$FAT_BUNDLE")?.also {
                        // The wrapper key is dropped from the intent and from the copy, so
                        // putExtras does not put it back.
                        intent.removeExtra("\$\$FAT_BUNDLE")
                        remove("\$\$FAT_BUNDLE")

                        // The wrapped entries overwrite extras with the same key. A null inner
                        // bundle still removes the wrapper.
                        it.bundle?.let(this::putAll)
                        intent.putExtras(this)
                    }
                }
        }

        /** Decodes Base64 (standard or URL-safe alphabet); returns null for malformed input. */
        @JvmStatic
        fun String.decodeBase64(): ByteString? {
            // Trailing padding and whitespace are trimmed, so for "TWE=" limit becomes 3.
            var limit = length
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            // Six bits per character is an upper bound, e.g. 3 gives 2 bytes. Inner whitespace
            // leaves spare room, which is cut off at the end.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = this[pos]
                // 'A'..'Z' map to 0..25, 'a'..'z' to 26..51 and digits to 52..61. Inner whitespace
                // is skipped, and any other character, including an inner '=', rejects the input.
                val bits: Int = when (c) {
                    in 'A'..'Z' -> c.code - 65
                    in 'a'..'z' -> c.code - 71
                    in '0'..'9' -> c.code + 4
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                // After four characters the low 24 bits hold three bytes. Older bits shifted
                // higher are dropped by toByte.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }
            // Tracing "TWE": 19, 22 and 4 give 79236, shifted by 6 to 5071104, which yields bytes
            // 77 and 97. One leftover character carries only 6 bits and cannot form a byte.
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    // Two characters hold 12 bits, and the shift pair keeps their top 8 as one
                    // byte.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }
            val result = if (outCount == out.size) out else out.copyOf(outCount)
            return result.toByteString()
        }

        @JvmStatic
        fun String.decodeHex(): ByteString {
            // An odd length throws IllegalArgumentException.
            require(length % 2 == 0) { "Unexpected hex string: $this" }
            val result = ByteArray(length / 2)
            for (i in result.indices) {
                // For "1f", high is 1 shl 4 = 16 and low is 15, giving 31.
                val high = Character.digit(this[i * 2], 16) shl 4
                result[i] = (Character.digit(this[i * 2 + 1], 16) + high).toByte()
            }
            return result.toByteString()
        }

        @JvmStatic
        fun String.encodeUtf8(): ByteString {
            return toByteArray(Charsets.UTF_8).toByteString()
        }

        @JvmStatic
        fun getDocsDirectory(context: Context): File? {
            val file = File(context.cacheDir, "/docs/")
            // The result is null when mkdirs fails or a plain file already sits at that path.
            return if ((file.exists() || file.mkdirs()) && file.isDirectory) file else null
        }

        /** AES/GCM cipher whose key and IV come from a value kept in the application's secure preferences. */
        @JvmStatic
        fun createCipher(context: Context, encrypt: Boolean): Cipher? {
            var cipher: Cipher? = null
            // A stored value that decodes to exactly 32 Base64 bytes is used as is; any other
            // stored text is used as its UTF-8 bytes.
            val bytes: ByteArray? = try {
                val preferences =
                    (context.applicationContext as CallObserver).getSharedPrefs() as KSSharedPreferences
                val stored = preferences.getString("doc", null)
                if (stored != null) {
                    stored.decodeBase64()?.takeIf { it.size == 32 }?.toByteArray()
                        ?: stored.toByteArray(Charsets.UTF_8)
                } else {
                    val generated = ByteArray(32)
                    SecureRandom().nextBytes(generated)
                    val encoded = generated.toByteString().base64()
                    val editor = preferences.edit()
                    editor.putString("doc", encoded)
                    editor.apply()
                    // Later calls decode the stored string form back to these same bytes.
                    generated
                }
            } catch (e: Exception) {
                null
            }
            if (bytes == null) {
                return null
            }
            // Bytes 0..15 form an AES-128 key and bytes 16..31 the IV. Encrypt and decrypt calls
            // that read the same stored value therefore get matching parameters.
            val keySpec = SecretKeySpec(bytes, 0, 16, "AES")
            val ivSpec = IvParameterSpec(bytes, 16, 16)
            try {
                cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // Any failure in getInstance or init gives null instead of throwing.
                cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, keySpec, ivSpec)
            } catch (e: Exception) {
                cipher = null
            }
            return cipher
        }

        @JvmStatic
        fun <T> defer(deferred: () -> T, callback: (T) -> Unit): DeferredTask<T> {
            // Same as createDeferred with enabled set to true.
            return createDeferred(deferred, callback, true)
        }

        @JvmStatic
        fun <T> createDeferred(deferred: () -> T, callback: (T) -> Unit, enabled: Boolean): DeferredTask<T> {
            // This only fills the task's fields; nothing is run here.
            val task = DeferredTask<T>()
            task.deferred = deferred
            task.resultCallback = callback
            task.enabled = enabled
            return task
        }

        /**
         * The app's encrypted preferences under their callers' name: no file name opens the
         * default store, and the key store is used unless the caller turns it off.
         */
        @JvmStatic
        fun getSharedStorage(context: Context, fileName: String? = null, useKeyStore: Boolean = true): KSSharedPreferences =
            getPreferences(context, fileName, useKeyStore, if (fileName == null) 2 else 0)

        /** Bits of [defaultsMask]: 2 uses the default file name, 4 sets [flag], 8 sets the second flag. */
        @JvmStatic
        fun getPreferences(context: Context, fileName: String?, flag: Boolean, defaultsMask: Int): KSSharedPreferences {
            // Without bit 2, fileName must not be null, or !! throws. Mask 2 with any fileName
            // opens "KSSharedPreferences".
            val name = if ((defaultsMask and 2) != 0) "KSSharedPreferences" else fileName!!
            val enabled = if ((defaultsMask and 4) != 0) true else flag
            val extraFlag = (defaultsMask and 8) != 0
            // The map is read once without the lock and again inside it, so two threads cannot
            // create two stores for one name.
            val instances = KSSharedPreferences.INSTANCES
            val existing = instances[name]
            // A cached store is returned even if the flags passed now differ, so the first
            // creation's flags win.
            if (existing != null) {
                return existing
            }
            synchronized(KSSharedPreferences.LOCK) {
                var preferences = instances[name]
                if (preferences == null) {
                    val application = context.applicationContext as Application
                    preferences = KSSharedPreferences(application, name, enabled, extraFlag)
                    instances[name] = preferences
                }
                return preferences
            }
        }

        @JvmStatic
        fun ByteArray.toByteString(): ByteString {
            // This resolves to okio's ranged extension and covers the whole array.
            return toByteString(0, size)
        }
    }
    override fun convert(obj: Any): Any {
        // Every object converts to its toString form.
        return obj.toString()
    }

    override fun logTag(): String {
        return LogTags.tagOf(this)
    }
    fun a(bitmap: Bitmap) {
        // After recycle the bitmap's pixels must not be used again.
        bitmap.recycle()
    }
    fun b(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // b and e are identical, and both throw IllegalArgumentException for a width or height of
        // zero or less.
        return Bitmap.createBitmap(width, height, config)
    }
    fun e(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    fun getScaleFactor(f: Float, f2: Float): Float {
        return 1.0f
    }
    /**
     * Returns 1 for the first strong left-to-right character, including LRE/LRO, and 0 for
     * right-to-left, Arabic, RLE or RLO. It returns 2 if none is found among the first count
     * characters. For "1a", '1' keeps 2 and 'a' ends the scan with 1. A count of 0 returns 2, and
     * a count past the end throws.
     */
    fun d(sequence: CharSequence, count: Int): Int {
        var result = 2
        var index = 0
        while (index < count && result == 2) {
            val directionality = Character.getDirectionality(sequence[index]).toInt()
            result = when (directionality) {
                0 -> {
                    1
                }
                1, 2 -> {
                    0
                }
                else -> {
                    when (directionality) {
                        14, 15 -> {
                            1
                        }
                        16, 17 -> {
                            0
                        }
                        else -> {
                            2
                        }
                    }
                }
            }
            index++
        }
        return result
    }

    fun logError(logMessage: String, throwable: Throwable) {
        if (AppUtils.enabled) {
            val tag = LogTags.tagOf(this)
            // Each line is logged on its own with the throwable attached, so the stack trace
            // repeats per line.
            logMessage.lines().forEach {
                Log.e(tag, it, throwable)
            }
        }
        // SocketTimeoutException is not a SocketException subclass, so both are listed. Neither is
        // reported.
        val code = when (throwable) {
            is JsonSyntaxException -> "INVALID_JSON_SYNTAX"
            is SocketTimeoutException, is SocketException -> null
            else -> "UNEXPECTED"
        }
        code?.let {
            // The report is queued whether or not debug logging is on.
            ErrorReporting.queue.items.add(ErrorInfo(it, Throwables.stackTraceOf(throwable)))
        }
    }

    /**
     * The Nothing return type lets callers use this call wherever a value is expected.
     */
    fun logAndRethrow(throwable: BelteTraException): Nothing {
        if (AppUtils.enabled) {
            val tag = LogTags.tagOf(this)
            "BelteTra exception".lines().forEach {
                Log.e(tag, it, throwable)
            }
        }
        throw throwable
    }
}
