package app.remote.messages

import com.beltetra.mobile.android.api.domain.HttpBasicAuthCredentials
import javax.net.ssl.TrustManager

/**
 * A configuration of SDK connecting to a TM server.
 */

class ServerConnection(

        /** Server URL.*/
        val url: String,

        /** Server port.  */
        val port: Int,

        /** Server basic auth credentials.  */
        val httpBasicAuthCredentials: HttpBasicAuthCredentials,

        /** Keystore filename.  */
        val keyFilename: String,

        /** Enabled.  */
        val enabled: Boolean,

        val disabledCollectors: Set<String>,

        val trustManager: TrustManager,

        /** Logs the body of a server error response.  */
        val serverErrorLoggingEnabled: Boolean = false
)
