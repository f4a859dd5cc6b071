package hr.fenlevik.mobile.smap.services.activation.android

import app.remoting.RequestHeaders
import bankserver.BankServer
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * The JSON-RPC activation client against the stand-in bank server: an issued activation code
 * starts the two-phase activation, each try counting down its attempts; an unknown code is refused
 * with the server's code.
 */
class ActivationServiceClientTest {

    private val server = BankServer(BankServer.defaultDataDir()).start()

    // The session protocol around the call; activation runs before any session.
    private val authenticator = object : IClientAuthenticator {
        override fun addSessionHeader(headers: RequestHeaders, methodName: String) {}
        override fun addClientHeaders(headers: RequestHeaders, methodName: String) = headers.put("lang", "hr")
        override fun handleResponseHeaders(headers: RequestHeaders, methodName: String, e: Exception?) {}
    }

    private val client = ActivationServiceClient(OkHttpClient(),
        Request.Builder().url(server.url() + "/ActivationService/init2PhaseActivation"), authenticator)

    @After
    fun stop() = server.close()

    @Test
    fun anIssuedCodeStartsTheActivationAndAnUnknownOneIsRefused() {
        val code = server.issueActivationCode("ana")

        val first = client.init2PhaseActivation(code)
        val second = client.init2PhaseActivation(code)

        assertEquals(3, first.retryCount)
        assertEquals(2, first.attempts)
        assertEquals(1, second.attempts)
        assertEquals(first.identificationCode, second.identificationCode)

        val error = assertThrows(IClient.SMAPClientException::class.java) { client.init2PhaseActivation("x$code") }
        assertEquals(100000001, error.statusCode)
    }

    // The reply's headers object is kept entry by entry, for the next request to send back.
    @Test
    fun theReplysHeadersAreKeptWithoutAnEntryForTheObjectItself() {
        client.init2PhaseActivation(server.issueActivationCode("ana"))

        assertEquals("true", client.getHeader("services/bankingAvailable"))
        assertFalse(client.getHeaders().toString(), client.getHeaders().containsKey("headers"))
    }
}
