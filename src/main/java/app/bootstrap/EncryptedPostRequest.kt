/*
 * Performs the opening key exchange with the currently selected server and turns its reply into
 * stored cookies. Control runs in one pass: read the server key and session key from the key
 * holder, RSA-wrap the session key, build and serialize an "a3" message with device fields, POST
 * it and decrypt the body, then run the decoded down request through the processor. Cookie parsing
 * happens inside the network try block, and merging happens under a lock on the shared collector
 * that also feeds the persistent store, the in-memory cache and the status callback.
 */
package app.bootstrap

import android.provider.Settings
import android.util.Base64
import android.util.Log
import app.action.AppUtils
import app.binding.toggle.NetworkClient
import app.cookies.Cookies
import app.util.HashUtils
import app.headers.CookieHeaders
import app.messages.DownRequest
import app.messages.LogTags
import app.messages.UpMessage
import app.messages.UpMessageArg
import app.messages.UpRequest
import app.network.HttpConnectionFactory
import app.remote.messages.DownRequestProcessor
import app.remote.messages.DownstreamMessageHandler
import app.remote.messages.SdkComponents
import app.remote.messages.ServerConnection
import app.remote.messages.appComponents
import app.serialization.PayloadSerializer
import app.support.BelteTraSupport
import java.net.HttpURLConnection
import security.KeyLoader
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

/**
 * Initial handshake: wraps the session AES key with the server RSA public key (RSA-OAEP/SHA-256),
 * posts it together with the device data, hands the response to the down-request processor and
 * merges the returned cookies into the visit cookie store.
 *
 * Returns `true` when the request succeeded and the cookies were stored.
 */
@Suppress("DEPRECATION")
internal class EncryptedPostRequest(
    private val sdkInstance: SdkComponents,
) : () -> Boolean {

    /**
     * Network, HTTP or decryption failures make this return false, but a bad server key or an
     * unexpected deserialized type throws out of the method instead.
     */
    override fun invoke(): Boolean {
        var returnVal = false
        val dependencies = (sdkInstance as SdkComponents).networking

        // The serializer is created lazily and cached on HashUtils, so later calls reuse the same
        // instance.
        val deserializers = HashUtils.defaultSerializer ?: PayloadSerializer(0).also { HashUtils.defaultSerializer = it }

        val connection = dependencies.httpApi as NetworkClient
        val processor = dependencies.downRequestProcessor as DownRequestProcessor
        val holder = connection.secondary as KeyLoader
        val cookies = sdkInstance.appComponents.sensorCollector

        // If the key bytes cannot be parsed, the stack trace is printed, the catch yields null,
        // and the !! then throws NullPointerException.
        val serverPublicKey: PublicKey = (
            try {
                val keyFactory = KeyFactory.getInstance("RSA")
                keyFactory.generatePublic(X509EncodedKeySpec(holder.keyBytes))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            )!!

        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        // Both the OAEP digest and MGF1 use SHA-256 with the default empty label; the server must
        // unwrap with identical parameters.
        cipher.init(
            Cipher.ENCRYPT_MODE,
            serverPublicKey,
            OAEPParameterSpec(
                "SHA-256",
                "MGF1",
                MGF1ParameterSpec.SHA256,
                PSource.PSpecified.DEFAULT,
            ),
        )
        val secretKey = holder.secretKey
        // Base64.DEFAULT inserts line breaks, so the d20 value can contain newlines.
        val encryptedSlotKey = Base64.encode(cipher.doFinal(secretKey.encoded), Base64.DEFAULT)

        val encryptedSlotKeyString = String(encryptedSlotKey, Charsets.US_ASCII)

        val androidId = AppUtils.nonBlankOrDefault(
            Settings.Secure.getString(
                sdkInstance.appContext.contentResolver,
                Settings.Secure.ANDROID_ID,
            ),
            "unknown",
        )
        val dataList = listOf(
            UpMessageArg("d1", "ANDROID"),
            UpMessageArg("d2", "1.15.0"),
            UpMessageArg("d20", encryptedSlotKeyString),
            UpMessageArg("d29", androidId),
        )
        val requestData = UpRequest(listOf(UpMessage("a3", dataList)), emptyList(), emptyList())
        requestData.updateTimestamp()

        val requestBytes = deserializers.serialize(requestData)

        val sdkComponents = connection.primary as SdkComponents
        val server = sdkComponents.statusHolder.current as ServerConnection
        val allowGzip = sdkComponents.serverConfiguration.value.gzipEnabled

        // The cookies are read before the connection opens and are sent with this request.
        val cookiesForUrl = cookies.getCookies(server.url)

        var httpConn: HttpURLConnection? = null
        val decryptedResultAndCookies: Pair<ByteArray, Cookies>? = try {
            val factory = HttpConnectionFactory(server)
            val conn = factory.openConnection2(allowGzip, false, cookiesForUrl, 1)
            // The connection is kept outside the try so the finally block can disconnect it even
            // when writing or reading fails.
            httpConn = conn

            connection.writeEncoded(conn.outputStream, requestBytes, allowGzip, false)
            connection.logResponse(conn)

            // The checksum header is tried in its exact, lowercase and uppercase forms, since
            // header map keys may differ in case.
            val responseCookieWarning = conn.headerFields["X-Checksum-NG"]
                ?: conn.headerFields["X-Checksum-NG".lowercase()]
                ?: conn.headerFields["X-Checksum-NG".uppercase()]
            val cookieWarningMsg = responseCookieWarning?.firstOrNull()

            val actualCookies = CookieHeaders.parse(
                server.url,
                conn.headerFields["Set-Cookie"],
                cookieWarningMsg,
            )
            connection.decryptResponse(conn.inputStream) to actualCookies
        } catch (error: Throwable) {
            // Any Throwable, including Errors, is logged here and becomes null, which leaves the
            // result false.
            BelteTraSupport.INSTANCE.logError("HTTP POST: Cannot process request.", error)
            null
        } finally {
            httpConn?.disconnect()
        }

        if (decryptedResultAndCookies != null) {
            val decryptedResult = decryptedResultAndCookies.first
            val actualCookies = decryptedResultAndCookies.second

            // The down request is processed before the cookies are merged, so an exception from
            // the processor means no cookies are stored.
            val downRequest = deserializers.deserialize(decryptedResult) as DownRequest
            (processor as DownstreamMessageHandler).processDownRequest(downRequest)

            // The lock keeps the read, merge and write of the cookie store from interleaving with
            // other threads using the same collector.
            synchronized(cookies) {
                val existingCookies = cookies.getCookies(actualCookies.url)

                // On a duplicate name the response value wins, e.g. {a=1, b=2} + {b=3} gives {a=1,
                // b=3}.
                val mergedCookies = existingCookies.values + actualCookies.values

                // The response's device tag name is used when it is present, otherwise the
                // existing one is kept.
                val deviceTagName = listOfNotNull(existingCookies.deviceTagName, actualCookies.deviceTagName)
                    .lastOrNull()

                // The stricter lifetime wins, e.g. 3600000 and 1800000 give 1800000, and null when
                // neither side has one.
                val visitCookieMaxAgeMs = listOfNotNull(
                    existingCookies.visitCookieMaxAgeMs,
                    actualCookies.visitCookieMaxAgeMs
                )
                    .minOrNull()

                // The merged set is keyed to the URL the response cookies were parsed for.
                val finalCookies = Cookies(actualCookies.url, mergedCookies, deviceTagName, visitCookieMaxAgeMs)

                if (AppUtils.debugLogging) {
                    val tag = LogTags.tagOf(cookies)
                    "Stored cookies: ${finalCookies.values.keys}".lines().forEach { Log.d(tag, it) }
                }

                // Only the device tag cookie keeps its value in persistent storage.
                val maskedValues = finalCookies.values.entries
                    .map { (name, value) -> name to if (name == finalCookies.deviceTagName) value else "" }
                    .toMap()
                cookies.persistentCookieStore.saveCookies(finalCookies.copy(values = maskedValues))
                // Unlike the persisted copy, the cache keeps every cookie value unmasked.
                cookies.cachedCookies = finalCookies

                // The start's callback gets the session (visit) cookies, without the device tag.
                sdkInstance.statusHolder.callback(finalCookies.values.filterKeys { it != finalCookies.deviceTagName })

                // True is set only after storage and the callback have both completed.
                returnVal = true
            }
        }
        return returnVal
    }

}
