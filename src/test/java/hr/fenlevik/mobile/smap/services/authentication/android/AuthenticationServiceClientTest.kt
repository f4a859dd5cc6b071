package hr.fenlevik.mobile.smap.services.authentication.android

import app.action.SeedRandom
import app.remoting.RequestHeaders
import bankserver.BankServer
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.SecureRandom
import java.util.Base64

/**
 * The JSON-RPC 2.1 authentication client against the stand-in bank server: a session opens only
 * on a seed encrypted with the server's remoting key, and the JSON-RPC error comes back as the
 * client exception with the server's code.
 */
class AuthenticationServiceClientTest {

    private val server = BankServer(BankServer.defaultDataDir()).start()

    // The session protocol around the call; here it only adds the client's language header.
    private val authenticator = object : IClientAuthenticator {
        override fun addSessionHeader(headers: RequestHeaders, methodName: String) {}
        override fun addClientHeaders(headers: RequestHeaders, methodName: String) = headers.put("lang", "hr")
        override fun handleResponseHeaders(headers: RequestHeaders, methodName: String, e: Exception?) {}
    }

    private val client = AuthenticationServiceClient(OkHttpClient(),
        Request.Builder().url(server.url() + "/AuthenticationService/authenticate"), authenticator)

    @After
    fun stop() = server.close()

    // The seed encrypted as the protocol handler does it, with the server key of the settings.
    private fun encrypted(seed: ByteArray) = Base64.getEncoder().encodeToString(
        SeedRandom.encrypt(server.remotingModulusHex(), server.remotingExponentHex(), seed))

    @Test
    fun authenticateOpensANewSessionForEachEncryptedSeed() {
        val seed = ByteArray(32).also { SecureRandom().nextBytes(it) }

        val first = client.authenticate("mbanking", encrypted(seed)).authId
        val second = client.authenticate("mbanking", encrypted(seed)).authId

        assertNotEquals(first, second)
    }

    @Test
    fun aSecretNotForTheServersKeyIsRefusedWithTheServersCode() {
        val error = assertThrows(IClient.SMAPClientException::class.java) {
            client.authenticate("mbanking", Base64.getEncoder().encodeToString(ByteArray(32)))
        }
        assertEquals(300002, error.statusCode)
        assertEquals("Secret cannot be decrypted", error.message)
    }

    @Test
    fun theHeadersTheCallSetsGoOutInTheRequest() {
        var sent = ""
        val watched = AuthenticationServiceClient(OkHttpClient.Builder().addInterceptor { chain ->
            sent = Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
            chain.proceed(chain.request())
        }.build(), Request.Builder().url(server.url() + "/AuthenticationService/authenticate"), authenticator)

        watched.authenticate("mbanking", encrypted(ByteArray(32)))

        assertTrue(sent, sent.contains("\"headers\":{\"lang\":\"hr\"}"))
    }
}
