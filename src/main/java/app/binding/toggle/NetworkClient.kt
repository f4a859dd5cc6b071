/*
 * Each constructor stores a kind code and untyped primary and secondary objects, and each method
 * casts them to what its role needs, so calling a method on an instance of another kind throws
 * ClassCastException. On a kind-6 instance, httpPost checks for visit cookies and opens a
 * connection. It then calls writeEncoded to gzip, encrypt and write the body, logResponse to
 * report the status, and decryptResponse to decrypt the reply. Kind 8 saves and loads cookies in
 * SharedPreferences, kind 2 posts start and completion callbacks to the main thread, and kind 0
 * emits one-shot LiveData events.
 */
package app.binding.toggle

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.cookies.Cookies
import app.network.HttpConnectionFactory
import app.network.SlowOutputStream
import app.remote.messages.AppComponents
import app.remote.messages.ContextRepository
import app.remote.messages.SdkComponents
import app.remote.messages.appComponents
import app.remote.messages.ServerConnection
import app.remote.messages.SystemServices
import app.support.BelteTraSupport
import callbacks.ResultCallback
import app.action.AppUtils
import app.messages.LogTags
import dispatch.CallbackRunnable
import app.util.HashUtils
import com.google.gson.GsonBuilder
import listeners.StateListener
import reporting.ThreatMarkLogger
import apps.HashesPreferences
import security.KeyLoader
import storage.LazyInitializer
import util.Utils
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.security.Key
import java.security.SecureRandom
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class NetworkClient : ThreatMarkLogger, StateListener {

    // Selects the role of this instance; every constructor sets its own value.
    var kind: Int
    /**
     * The role's main object: SdkComponents (6), ServerConnection (7), ContextRepository (4),
     * AppComponents (5), SystemServices (8), a main-looper Handler (2) or the MutableLiveData (0).
     */
    val primary: Any
    /**
     * Stays null for kind 7; otherwise KeyLoader (6), HashesPreferences (4), ServerConnection (5),
     * a Lazy for the preferences (8), the possibly null ResultCallback (2), or the same LiveData
     * as primary (0).
     */
    var secondary: Any? = null

    constructor(sdkInstance: SdkComponents, encryptionManager: KeyLoader) {
        kind = 6
        primary = sdkInstance
        secondary = encryptionManager
    }

    constructor(clientConfiguration: ServerConnection) {
        kind = 7
        primary = clientConfiguration
    }

    constructor(contextRepository: ContextRepository, hostingAppPreferencesStore: HashesPreferences) {
        kind = 4
        primary = contextRepository
        secondary = hostingAppPreferencesStore
    }

    constructor(bridge: AppComponents, clientConfiguration: ServerConnection) {
        kind = 5
        primary = bridge
        secondary = clientConfiguration
    }

    constructor(contextRepository: SystemServices) {
        kind = 8
        primary = contextRepository
        // Nothing is initialised until saveCookies or loadCookies first reads value, which they
        // cast to SharedPreferences.
        secondary = lazy(LazyInitializer(this))
    }

    constructor(callback: ResultCallback?) {
        kind = 2
        primary = Handler(Looper.getMainLooper())
        secondary = callback
    }

    constructor(callback: ResultCallback?, variant: Int) : this(callback)

    constructor() {
        kind = 0
        primary = MutableLiveData<Any?>()
        secondary = primary
    }

    override fun logTag(): String = LogTags.tagOf(this)

    /**
     * Requires kind 2; posts a CallbackRunnable tagged 1, against onStart's 0, so it runs later on
     * the main thread.
     */
    override fun onComplete() {
        (primary as Handler).post(CallbackRunnable(this, 1))
    }

    override fun onStart() {
        (primary as Handler).post(CallbackRunnable(this, 0))
    }

    /**
     * Requires kind 6. Returns the status and decrypted body, (0, null) when there is no visit
     * cookie or any step throws, and (408, null) on a socket timeout; a 4xx or 5xx reply makes
     * inputStream throw, giving (0, null) after logResponse has reported the status.
     */
    fun httpPost(
        connectTimeout: Int,
        toPost: ByteArray
    ): Pair<Int, ByteArray?> {
        val sdkInstance = primary as SdkComponents
        val serverConnection = sdkInstance.statusHolder.current as ServerConnection
        val gzipEnabled = sdkInstance.serverConfiguration.value.gzipEnabled
        val cookies = sdkInstance.appComponents.sensorCollector.getCookies(serverConnection.url)
        val visitCookies = cookies.values
        // The device-tag cookie alone does not count: {deviceTag} gives false, {deviceTag, visit}
        // gives true, and any non-empty map without that key gives true.
        val hasVisitCookies = if (visitCookies.containsKey(cookies.deviceTagName)) {
            visitCookies.size > 1
        } else {
            visitCookies.isNotEmpty()
        }
        if (!hasVisitCookies) {
            if (AppUtils.loggingEnabled) {
                val tag = LogTags.tagOf(this)
                for (line in "No visit cookies, E2E encryption is not possible!".lines()) {
                    Log.e(tag, line)
                }
            }
            return Pair(0, null)
        }

        var resultCode = 0

        var connection: HttpURLConnection? = null

        try {
            val connectionFactory = HttpConnectionFactory(serverConnection)
            connection = connectionFactory.openConnection2(gzipEnabled, true, cookies, connectTimeout)
            val outputStream = connection.outputStream
            // The body must be fully written before responseCode is read, because reading the
            // status completes the request.
            writeEncoded(outputStream, toPost, gzipEnabled, true)

            logResponse(connection)

            val responseCode = connection.responseCode
            // Throws on a body under 16 bytes or a bad key or padding; the catch turns that into
            // (0, null).
            val response = decryptResponse(connection.inputStream)

            return Pair(responseCode, response)
        } catch (e: Throwable) {
            if (e is SocketTimeoutException) {
                resultCode = HttpURLConnection.HTTP_CLIENT_TIMEOUT
                BelteTraSupport.INSTANCE.logError("HTTP POST: Cannot process request.", e)
            } else {
                BelteTraSupport.INSTANCE.logError("HTTP POST: Cannot process request.", e)
            }
            return Pair(resultCode, null)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Compresses before encrypting and writes a fresh random 16-byte IV followed by AES-CBC
     * ciphertext; e.g. a 100-byte gzipped payload pads to 112 bytes and is written as 128.
     */
    fun writeEncoded(
        encodeStream: OutputStream,
        byteArray: ByteArray,
        shouldGzip: Boolean,
        shouldEncrypt: Boolean
    ) {

        var byteArrayEncoded: ByteArray
        byteArrayEncoded = if (shouldGzip) {
            val buffer = ByteArrayOutputStream()
            val gzipStream: OutputStream = GZIPOutputStream(buffer)
            gzipStream.write(byteArray)
            // close() writes the gzip trailer; reading buffer before it would give an incomplete
            // stream.
            gzipStream.close()
            buffer.toByteArray()
        } else {
            byteArray
        }

        if (shouldEncrypt) {
            val encryptionManager = secondary as KeyLoader
            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv)
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, encryptionManager.secretKey, IvParameterSpec(iv))
            val encrypted = cipher.doFinal(byteArrayEncoded)
            val buffer = ByteBuffer.allocate(16 + encrypted.size)
            buffer.put(iv)
            buffer.put(encrypted)
            byteArrayEncoded = buffer.array()
        }

        val sdkInstance = primary as SdkComponents
        val clientConfiguration = sdkInstance.statusHolder.current as ServerConnection
        val port = clientConfiguration.port
        // A positive port from the current ServerConnection wraps the stream in SlowOutputStream
        // with that value; zero or less writes directly.
        val stream = when {
            port > 0 -> {
                SlowOutputStream(encodeStream, port)
            }
            else -> {
                encodeStream
            }
        }

        stream.write(byteArrayEncoded)
        stream.flush()
    }

    /**
     * Logs at info for 200 and at error otherwise; for any non-200 status with server error
     * logging enabled it also reads the error body and writes a thread-tagged line under the pltm
     * tag.
     */
    fun logResponse(connection: HttpURLConnection) {
        val message = buildString {
            append(" \n")
            append("Response code: ").append(connection.responseCode).append("\n")
            append("Response message: ").append(connection.responseMessage)
        }

        when (connection.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                if (AppUtils.loggingEnabled) {
                    val tag = LogTags.tagOf(this)
                    for (line in message.lines()) {
                        Log.i(tag, line)
                    }
                }
            }
            else -> {
                if (AppUtils.loggingEnabled) {
                    val tag = LogTags.tagOf(this)
                    for (line in message.lines()) {
                        Log.e(tag, line)
                    }
                }
                val sdkInstance = primary as SdkComponents
                if ((sdkInstance.statusHolder.current as ServerConnection).serverErrorLoggingEnabled) {
                    val prefix = StringBuilder("(").append(HashUtils.threadTag()).append(") ")
                    val errorMessage = StringBuilder("Received server error: ")
                    val errorStream: InputStream? = connection.errorStream
                    try {
                        // A null errorStream leaves body null, for which Gson returns null, so
                        // nothing is thrown or logged.
                        val body = errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                        // A parsed body does not fit the expected error type and is reported as unparsable.
                        if (GsonBuilder().create().fromJson(body, Utils::class.java) != null) {
                            throw ClassCastException()
                        }
                    } catch (e: Throwable) {
                        if (AppUtils.loggingEnabled) {
                            val tag = LogTags.tagOf(this)
                            for (line in "Error can not be parsed".lines()) {
                                Log.d(tag, line, e)
                            }
                        }
                    }
                    // Runs whether or not the body parsed, and the line always ends with unknown
                    // rather than the body.
                    Log.d("pltm", prefix.append(errorMessage.append("unknown").toString()).toString())
                }
            }
        }
    }

    /**
     * Requires kind 8. clear() drops all earlier entries, so only this cookie set remains: a URL
     * marker, each cookie under its own key, then deviceTagName and max age when non-null;
     * commit() writes synchronously.
     */
    fun saveCookies(cookies: Cookies) {
        val editor = ((secondary as Lazy<*>).value as SharedPreferences).edit()
        editor.clear()
        editor.putString(
            "==i2T7afnelRBilNXdHJWR==",
            Utils.encode(("uDK3oj2Ez6" + cookies.url + "WoV65JDXGK").encodeToByteArray())
        )
        for ((key, value) in cookies.values) {
            editor.putString(key, value)
        }
        val sessionCookie = cookies.deviceTagName
        if (sessionCookie != null) {
            editor.putString("==TrHRZEwPYba68UA90UvM==", sessionCookie)
        }
        val timestamp = cookies.visitCookieMaxAgeMs
        if (timestamp != null) {
            editor.putLong("==cC9T3OAkkNFI0oTFV3jD==", timestamp.toLong())
        }
        editor.commit()
    }

    /**
     * Requires kind 6; takes the first 16 bytes as IV and the rest as ciphertext, so a 128-byte
     * body gives 112 bytes to decrypt; under 16 bytes the array size goes negative and it throws.
     */
    fun decryptResponse(byteArray: InputStream): ByteArray {
        val encryptionManager = secondary as KeyLoader
        val data = byteArray.readBytes()
        val iv = ByteArray(16)
        val encrypted = ByteArray(data.size - 16)
        val buffer = ByteBuffer.wrap(data)
        buffer.get(iv)
        buffer.get(encrypted)
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val key: Key = encryptionManager.secretKey
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.encoded, "AES"), IvParameterSpec(iv))
        val decrypted = cipher.doFinal(encrypted)
        byteArray.close()
        return decrypted
    }

    /**
     * Returns stored cookies when no marker exists or it matches url encoded as in saveCookies;
     * after saving for one URL and loading for another it returns an empty Cookies for url.
     */
    fun loadCookies(url: String): Cookies {
        val preferences = (secondary as Lazy<*>).value as SharedPreferences
        val storedUrl = preferences.getString("==i2T7afnelRBilNXdHJWR==", null)
        if (storedUrl == null ||
            Utils.encode(("uDK3oj2Ez6" + url + "WoV65JDXGK").encodeToByteArray()) == storedUrl
        ) {
            val reservedKeys = setOf(
                "==i2T7afnelRBilNXdHJWR==",
                "==TrHRZEwPYba68UA90UvM==",
                "==cC9T3OAkkNFI0oTFV3jD=="
            )
            // Every non-reserved entry becomes a cookie, its value converted with toString.
            val cookieValues = preferences.all
                ?.filter { !reservedKeys.contains(it.key) }
                ?.map { (key, value) -> key to value.toString() }
                ?.toMap()
                ?: emptyMap()
            val sessionCookie = preferences.getString("==TrHRZEwPYba68UA90UvM==", null)
            // -1 stands for no max age, so a stored negative value also reads back as null.
            val timestamp = preferences.getLong("==cC9T3OAkkNFI0oTFV3jD==", -1L)
            return Cookies(url, cookieValues, sessionCookie, if (timestamp >= 0L) timestamp else null)
        }
        return Cookies(url, emptyMap(), null, null)
    }

    /**
     * Requires the kind-0 instance; the value is wrapped in a SingleUseValue, set at once on the
     * main thread and posted from any other.
     */
    @Suppress("UNCHECKED_CAST")
    fun emit(value: Any?) {
        val event = SingleUseValue(value)
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = event else liveData.postValue(event)
    }

    /**
     * The kind-0 instance's events, each a SingleUseValue taken once by its observer.
     */
    @Suppress("UNCHECKED_CAST")
    val liveData: MutableLiveData<Any?>
        get() = primary as MutableLiveData<Any?>

    override fun isDebugEnabled(): Boolean = AppUtils.loggingEnabled
}
