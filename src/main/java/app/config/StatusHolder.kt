package app.config

import app.remote.messages.ServerConnection
import com.beltetra.mobile.android.api.domain.HttpBasicAuthCredentials
import javax.net.ssl.TrustManager

/**
 * The start settings of one SDK run. While the run lasts, current holds its server connection;
 * the release replaces it with a released marker, and callback receives the session cookies.
 */
class StatusHolder(
    url: String,
    timeout: Int,
    credentials: HttpBasicAuthCredentials,
    keyFilename: String,
    enabled: Boolean,
    disabledCollectors: Set<*>,
    trustManager: TrustManager,
    val callback: (Map<String, String>) -> Unit,
) {
    @Volatile
    var current: Any? = ServerConnection(
        url, timeout, credentials, keyFilename, enabled,
        disabledCollectors.map { it.toString() }.toSet(), trustManager
    )
}
