package app.network

import app.cookies.Cookies
import app.remote.messages.ServerConnection
import com.beltetra.mobile.android.api.domain.HttpBasicAuthCredentials
import org.junit.Assert.assertEquals
import org.junit.Test
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class HttpConnectionFactoryTest {

    @Test
    fun buildsAPostWithCookiesAndProtocolHeaders() {
        val trustManager = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        }
        val server = ServerConnection("127.0.0.1:9/tm", 0, HttpBasicAuthCredentials(), "key", true, emptySet(), trustManager)
        val cookies = Cookies("u", linkedMapOf("a" to "1", "b" to "2"), null, null)
        val connection = HttpConnectionFactory(server).openConnection2(true, false, cookies, 2)
        assertEquals("https://127.0.0.1:9/tm", connection.url.toString())
        assertEquals("POST", connection.requestMethod)
        assertEquals("a=1;b=2", connection.getRequestProperty("Cookie"))
        assertEquals("application/octet-stream", connection.getRequestProperty("Content-Type"))
        assertEquals("gzip", connection.getRequestProperty("X-AFS-SDK-Compression"))
    }
}
