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

import config.ServiceConfig

import hr.telleza.android.evneren.FatParcelable
import hr.telleza.android.kommons.app.KommonApplicationBase
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.android.tokenbasesdk.exceptions.TokenException

import java.io.File
import java.net.SocketException
import java.net.SocketTimeoutException

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.ceil

import okio.ByteString

import reporting.ErrorReporting
import reporting.ThreatMarkLogger

import tasks.DeferredTask

import app.messages.LogTags
import beltetra.BelteTraError

import app.bootstrap.y0_2

import util.Throwables

class BelteTraSupport() : ValueConverter, c7.g_2, w1.b_2, e1.i_2, e3.d0_2, t7.a_2,
    Continuation<Any?, Any?>, xd.d_2, n3.d_2, q3.t_2, ThreatMarkLogger {

    constructor(config: e.u_2) : this()

    override fun isDebugEnabled(): Boolean {
        return c9.c_2.a
    }
    override fun then(task: Task<Any?>): Any? {
        return 403
    }
    override fun h(level: Int) {

    }
    override fun i() {

    }
    @Throws(TokenException::class)
    override fun f(token: xd.a_2, parameters: xd.b_2, enabled: Boolean, result: f8.r_2): Int {
        throw TokenException(-105)
    }
    override fun g(reader: com.airbnb.lottie.parser.moshi.a_2, scale: Float): Any {
        return e3.m_2.d(reader) * scale
    }
    override fun z(multiFactory: q3.y_2): q3.s_2 {
        return q3.b0_2.a
    }
    @Throws(TokenException::class)
    override fun c(token: xd.a_2, parameters: xd.b_2, enabled: Boolean, result: f8.r_2, cipher: Cipher): e.h_2 {
        throw TokenException(-105)
    }

    companion object {
        @JvmField
        val INSTANCE = BelteTraSupport()
        @JvmField
        val INSTANCE_B = BelteTraSupport()
        @JvmField
        val INSTANCE_C = BelteTraSupport()
        @JvmField
        val DEFAULT_CALLBACK = k2.f_2(23)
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
        @JvmField
        var serviceConfig: ServiceConfig? = null

        @JvmStatic
        fun tm.p.e_2?.toInfoType(): y0_2? {
            return when (this) {
                tm.p.e_2.AdvancedDeviceInfo -> y0_2.ADVANCED_DEVICE_INFO
                tm.p.e_2.AppInfo -> y0_2.APP_INFO
                tm.p.e_2.BatteryInfo -> y0_2.BATTERY_INFO
                tm.p.e_2.CellInfo -> y0_2.CELL_INFO
                tm.p.e_2.DeviceBuildInfo -> y0_2.BUILD_INFO
                tm.p.e_2.DeviceInfo -> y0_2.DEVICE_INFO
                tm.p.e_2.DeviceSetupDetections -> y0_2.HOOK_DETECTION
                tm.p.e_2.DeviceUI -> y0_2.INPUT_METHODS
                tm.p.e_2.ManifestAnalysis -> y0_2.MANIFEST_ANALYSIS
                tm.p.e_2.NetworkEnvironment -> y0_2.LOCATION
                tm.p.e_2.NetworkInfo -> y0_2.NETWORK_INFO
                tm.p.e_2.RootDetections -> y0_2.ROOT_DETECTION
                tm.p.e_2.RunningApps -> y0_2.RUNNING_APPS
                tm.p.e_2.RunningOverlayApps -> y0_2.RUNNING_OVERLAY_APPS
                tm.p.e_2.RunningServices -> y0_2.RUNNING_SERVICES
                tm.p.e_2.SensorsInfo -> y0_2.SENSORS_INFO
                tm.p.e_2.StorageInfo -> y0_2.STORAGE_INFO
                tm.p.e_2.SystemProperties -> y0_2.SYSTEM_PROPERTIES
                tm.p.e_2.AccessibilityServices -> y0_2.ACCESSIBILITY_SERVICES
                tm.p.e_2.InstalledAppsAndHashes -> y0_2.INSTALLED_APPS_AND_HASHES
                tm.p.e_2.SensorsListener -> y0_2.SENSOR
                tm.p.e_2.CallStateListener -> y0_2.CALL_STATE
                tm.p.e_2.ScreenShareDetection -> y0_2.SCREEN_SHARE
                else -> null
            }
        }
        @JvmStatic
        fun unpackEvneRen(intent: Intent?) {
            intent?.extras
                ?.run {
                    this.getParcelable<FatParcelable>("\$\$FAT_BUNDLE")?.also {
                        intent.removeExtra("\$\$FAT_BUNDLE")
                        remove("\$\$FAT_BUNDLE")

                        it.writeTo(this)
                        intent.putExtras(this)
                    }
                }
        }

        @JvmStatic
        fun findCategoryByCode(obfuscation: String): tm.p.e_2? =
            tm.p.e_2.values().find { it.a == obfuscation }

        /** Decodes Base64 (standard or URL-safe alphabet); returns null for malformed input. */
        @JvmStatic
        fun String.decodeBase64(): ByteString? {
            var limit = length
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = this[pos]
                val bits: Int = when (c) {
                    in 'A'..'Z' -> c.code - 65
                    in 'a'..'z' -> c.code - 71
                    in '0'..'9' -> c.code + 4
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }
            val result = if (outCount == out.size) out else out.copyOf(outCount)
            return ByteString(result)
        }

        @JvmStatic
        fun String.decodeHex(): ByteString {
            require(length % 2 == 0) { "Unexpected hex string: $this" }
            val result = ByteArray(length / 2)
            for (i in result.indices) {
                val high = c9.c_2.h(this[i * 2]) shl 4
                result[i] = (c9.c_2.h(this[i * 2 + 1]) + high).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun String.encodeUtf8(): ByteString {
            val byteString = ByteString(toByteArray(Charsets.UTF_8))
            byteString.utf8 = this
            return byteString
        }

        @JvmStatic
        fun getDocumentCacheDir(context: Context): File? {
            val file = File(context.cacheDir, "/docs/")
            return if ((file.exists() || file.mkdirs()) && file.isDirectory) file else null
        }

        /** AES/GCM cipher whose key and IV come from a value kept in the application's secure preferences. */
        @JvmStatic
        fun createDocumentCipher(context: Context, encrypt: Boolean): Cipher? {
            var cipher: Cipher? = null
            val bytes: ByteArray? = try {
                val preferences =
                    (context.applicationContext as KommonApplicationBase).getSharedPrefs() as KSSharedPreferences
                val stored = preferences.getString("doc", null)
                if (stored != null) {
                    stored.toByteArray(Charsets.UTF_8)
                } else {
                    val generated = ByteArray(32)
                    bd.a_2.b(generated)
                    val encoded = String(generated, Charsets.UTF_8)
                    val editor = preferences.edit()
                    editor.putString("doc", encoded)
                    editor.apply()
                    // Later calls read the key back from its stored string form, so use those same bytes.
                    encoded.toByteArray(Charsets.UTF_8)
                }
            } catch (e: Exception) {
                null
            }
            if (bytes == null) {
                return null
            }
            val keySpec = SecretKeySpec(bytes, 0, 16, "AES")
            val ivSpec = IvParameterSpec(bytes, 16, 16)
            try {
                cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, keySpec, ivSpec)
            } catch (e: Exception) {
            }
            return cipher
        }

        @JvmStatic
        fun <T> defer(deferred: () -> T, callback: (T) -> Unit): DeferredTask<T> {
            return createDeferred(deferred, callback, true)
        }

        @JvmStatic
        fun <T> createDeferred(deferred: () -> T, callback: (T) -> Unit, enabled: Boolean): DeferredTask<T> {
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
            val name = if ((defaultsMask and 2) != 0) "KSSharedPreferences" else fileName!!
            val enabled = if ((defaultsMask and 4) != 0) true else flag
            val extraFlag = (defaultsMask and 8) != 0
            val instances = KSSharedPreferences.INSTANCES
            val existing = instances[name]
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
            val byteCount = size
            bd.d_2.p(size.toLong(), 0L, byteCount.toLong())
            return ByteString(copyOfRange(0, byteCount))
        }
    }
    override fun convert(obj: Any): Any {
        return obj.toString()
    }

    override fun logTag(): String {
        return LogTags.tagOf(this)
    }
    override fun a(bitmap: Bitmap) {
        bitmap.recycle()
    }
    override fun b(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }
    override fun e(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun configure(encoderConfig: t7.b_2) {
        encoderConfig.registerEncoder(
            f5.p_2::class.java,
            f5.c_2.a
        )
        encoderConfig.registerEncoder(
            f5.j_2::class.java,
            f5.c_2.a
        )
        encoderConfig.registerEncoder(
            f5.s_2::class.java,
            f5.f_2.a
        )
        encoderConfig.registerEncoder(
            f5.m_2::class.java,
            f5.f_2.a
        )
        encoderConfig.registerEncoder(
            f5.q_2::class.java,
            f5.d_2.a
        )
        encoderConfig.registerEncoder(
            f5.k_2::class.java,
            f5.d_2.a
        )
        encoderConfig.registerEncoder(
            f5.a_2::class.java,
            f5.b_2.a
        )
        encoderConfig.registerEncoder(
            f5.i_2::class.java,
            f5.b_2.a
        )
        encoderConfig.registerEncoder(
            f5.r_2::class.java,
            f5.e_2.a
        )
        encoderConfig.registerEncoder(
            f5.l_2::class.java,
            f5.e_2.a
        )
        encoderConfig.registerEncoder(
            f5.t_2::class.java,
            f5.g_2.a
        )
        encoderConfig.registerEncoder(
            f5.o_2::class.java,
            f5.g_2.a
        )
    }
    override fun j(container: c7.s_2): Any {
        return a9.b_2(container.get(a9.c_2::class.java), container.get(u8.d_2::class.java))
    }
    fun setCardElevation(delegate: s8.a_2, elevation: Float) {
        val background = delegate.b as h0.a_2
        val useCompatPadding: Boolean = (delegate.c as CardView).getUseCompatPadding()
        val preventCornerOverlap: Boolean = (delegate.c as CardView).getPreventCornerOverlap()
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.c(null)
            background.invalidateSelf()
        }
        updateCardPadding(delegate)
    }
    fun updateCardPadding(delegate: s8.a_2) {
        if (!(delegate.c as CardView).getUseCompatPadding()) {
            delegate.E(0, 0, 0, 0)
            return
        }
        val background = delegate.b as h0.a_2
        val elevation: Float = background.e
        val maxShadowSize: Float = background.a
        val horizontalPadding: Float
        if ((delegate.c as CardView).getPreventCornerOverlap()) {
            horizontalPadding = ((1.0 - h0.b_2.a) * maxShadowSize + elevation).toFloat()
        } else {
            horizontalPadding = elevation
        }

        val vPaddingA: Int = ceil(horizontalPadding.toDouble()).toInt()
        val vPaddingB: Int = ceil(
            h0.b_2.a(
                elevation,
                maxShadowSize,
                (delegate.c as CardView).getPreventCornerOverlap()
            ).toDouble()
        ).toInt()
        delegate.E(vPaddingA, vPaddingB, vPaddingA, vPaddingB)
    }
    fun getScaleFactor(f: Float, f2: Float): Float {
        return 1.0f
    }
    override fun d(sequence: CharSequence, count: Int): Int {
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
        if (c9.c_2.a) {
            val tag = LogTags.tagOf(this)
            logMessage.lines().forEach {
                Log.e(tag, it, throwable)
            }
        }
        val code = when (throwable) {
            is JsonSyntaxException -> tm.p.m_2.INVALID_JSON_SYNTAX
            is SocketTimeoutException, is SocketException -> null
            else -> tm.p.m_2.UNEXPECTED
        }
        code?.let {
            ErrorReporting.queue.items.add(BelteTraError(it.a, Throwables.stackTraceOf(throwable)))
        }
    }

    fun logAndRethrow(throwable: BelteTraException) {
        if (c9.c_2.a) {
            val tag = LogTags.tagOf(this)
            "BelteTra exception".lines().forEach {
                Log.e(tag, it, throwable)
            }
        }
        throw throwable
    }
}
