/*
 * Opens POST connections to a configured server. Each connection gets cookie, protocol-version and
 * content-type headers, plus optional basic-auth and compression headers. HTTPS connections get a
 * TLS context built from the configured trust manager. Only a factory built from a
 * ServerConnection can open connections, because openConnection2 casts config to that type. The
 * returned connection is not yet connected, so callers can still write the body.
 */
package app.network

import android.util.Base64
import app.cookies.Cookies
import app.remote.messages.ServerConnection
import app.remote.messages.SystemServices
import apps.HashesPreferences
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

class HttpConnectionFactory {

    private val config: Any

    constructor(clientConfiguration: ServerConnection) {
        config = clientConfiguration
    }

    constructor(contextRepository: SystemServices) {
        config = HashesPreferences(contextRepository)
    }

    @Throws(IOException::class, KeyManagementException::class, NoSuchAlgorithmException::class)
    fun openConnection2(
        useGzip2: Boolean,
        encrypt: Boolean,
        cookies: Cookies,
        protocolVersion: Int
    ): HttpURLConnection {

        val _config = config as ServerConnection

        val cfgUrl = _config.url

        val url = "${if (cfgUrl.startsWith("http://")) cfgUrl else if (cfgUrl.startsWith("https://")) cfgUrl else "https://$cfgUrl"}"

        val connection = URL(url).openConnection() as HttpURLConnection

        // The body is sent as binary when gzip or encryption is on, or for protocol 2. For
        // example, protocol 2 with both flags off still sends application/octet-stream.
        val binary = useGzip2 || encrypt || protocolVersion == 2

        // Both timeouts are 10,000 ms, which is 10 seconds.
        connection.readTimeout = 10000
        connection.connectTimeout = 10000
        connection.requestMethod = "POST"
        connection.doInput = true
        connection.doOutput = true

        // Each cookie becomes key=value, joined with ";" and no space, as in "a=1;b=2". With no
        // cookies the header is an empty string.
        val cookiesString = cookies.values.map { "${it.key}=${it.value}" }.joinToString(
            separator = ";"
        )

        connection.setRequestProperty("Cookie", cookiesString)
        connection.setRequestProperty(
            "X-AFS-SDK-Protocol-Version",
            protocolVersion.toString()
        )
        connection.setRequestProperty(
            "Content-Type",
            if (binary) "application/octet-stream" else "application/json"
        )

        val credentials = (config as ServerConnection).httpBasicAuthCredentials

        // Basic auth is added only when credentials exist. NO_WRAP keeps the base64 on one line,
        // since a line break would break the header.
        if (credentials.isNotEmpty()) {
            val userPass = "${credentials.username()}:${credentials.password()}"
            val basicAuth =
                "Basic ${Base64.encodeToString(userPass.toByteArray(), Base64.NO_WRAP)}"
            connection.setRequestProperty("Authorization", basicAuth)
        }

        if (useGzip2) {
            // Protocol 2 and above use the X-prefixed header name; older versions use the bare
            // name.
            val headerKey =
                if (protocolVersion >= 2) "X-AFS-SDK-Compression" else "AFS-SDK-Compression"
            connection.setRequestProperty(headerKey, "gzip")
        }

        // Plain http connections skip this. Here the default key managers and random source are
        // used, with only the configured trust manager.
        if (connection is HttpsURLConnection) {
            val sslContext =
                SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(_config.trustManager), null)
            connection.sslSocketFactory = sslContext.socketFactory
        }

        return connection
    }
}
