package hr.telleza.android.crypto2

import app.remoting.RequestHeaders
import app.secret.ProtectedBytes
import app.secret.SecretString
import bankserver.BankServer
import hr.fenlevik.mobile.smap.services.activation.android.ActivationServiceClient
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import network.TokenConfig
import net.TrustConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The token's activation against the stand-in bank server, through the app's own clients: the
 * activation code's first half starts the two-phase activation, which sends its second half by
 * SMS; the key provisioning (the DSKPP client of TokenClient, encrypting for the server's key set
 * in bank.rsaModulus) proves both and receives the token's slot keys, and an OTP of the OTP_NET
 * slot binds the app and activates the token on the server. A wrong second half gets no keys.
 */
@RunWith(RobolectricTestRunner::class)
class TokenProvisioningTest {

    private val server = BankServer(BankServer.defaultDataDir()).start()
    private val context = RuntimeEnvironment.getApplication()

    private val authenticator = object : IClientAuthenticator {
        override fun addSessionHeader(headers: RequestHeaders, methodName: String) {}
        override fun addClientHeaders(headers: RequestHeaders, methodName: String) = headers.put("lang", "hr")
        override fun handleResponseHeaders(headers: RequestHeaders, methodName: String, e: Exception?) {}
    }

    init {
        System.setProperty("bank.server", server.url())
        System.setProperty("bank.rsaModulus", server.remotingModulusHex())
        System.setProperty("bank.rsaExponent", server.remotingExponentHex())
    }

    @After
    fun stop() = server.close()

    // The exchange TokenClient.executeRequest runs, up to the key group it builds the token's slots from.
    private fun provision(clientId: String, activationCode: String): KeyGroup? {
        val config = TokenConfig.createService()
        val processor = DskppProcessor(javax.crypto.Cipher.getInstance("RSA/None/PKCS1Padding").apply {
            init(javax.crypto.Cipher.ENCRYPT_MODE, server.remotingPublicKey())
        }, 245)
        val settings = CryptoSettings().apply {
            cipherAlgorithm = KeyEncryptionAlgorithm.AES_CBC_128
            macAlgorithm = HashAlgorithm.SHA256
            hashAlgorithm = HashAlgorithm.SHA256
            salt = config.baseUrl
            info = SecretString.fromString(clientId)
            password = SecretString.fromString(activationCode)
        }
        val hello = processor.createClientHello(settings)
        val channel = HttpRequestChannel(context, config.baseUrl.toString(), emptyList(), TrustConfig.of(config.mode, config.urls))
        channel.openOutputStream().use { it.write(hello.message.toString().toByteArray()) }
        val answer = channel.openInputStream().use { String(it.readBytes()) }
        return try {
            processor.processServerRequest(ServerRequest().apply {
                message = SecretString.fromString(answer)
                password = hello.keyMaterial
                setClientId(settings.info)
                authAlgorithmsKeyLength = KeyLengths()
            })
        } catch (e: Exception) {
            null
        }
    }

    @Test
    fun theSmsCodeProvisionsTheTokenWhoseOtpActivatesIt() {
        val activation = ActivationServiceClient(OkHttpClient(),
            Request.Builder().url(server.url() + "/ActivationService/activation"), authenticator)
        val code = server.issueActivationCode("ana")
        activation.init2PhaseActivation(code)
        val sms = server.sentSms(code)

        assertNull(provision(code, "x" + sms.substring(1)))
        val keys = provision(code, sms)!!

        val otpNet = keys.entries.single { it.applicationProfileName == "OTP_NET" }
        // The OTP slot's HOTPs, with the digits, Luhn flag and truncation TokenClient stores for it.
        fun otp(counter: Long) = HotpCalculator.generateOtp(otpNet.secret, ProtectedBytes.fromLong(counter),
            ProtectedBytes.fromInt(otpNet.codeDigits), ProtectedBytes(byteArrayOf(0)), ProtectedBytes.fromInt(-1)).toString()

        // As the facade completes the activation on a new app: bind it, then confirm for an access token.
        val config = TokenConfig.createService()
        fun mtm() = MobileTokenRpcClient(context,
            HttpRequestChannel(context, config.keyUrl.toString(), emptyList(), TrustConfig.of(config.mode, config.urls)))
        val app = mtm().processAction(config.retryCount, keys.name, 5, otp(0), "", context.packageName, "android")
        assertEquals(keys.name, app.serialNumber)
        assertNotNull(mtm().processAction(config.retryCount, app.serialNumber, otp(1)).accessToken)

        assertNotNull(activation.activateWithOTP(keys.name, otp(2), "OTP_NET").downloadId)
        assertEquals(5, keys.entries.size)
    }

    @Test
    fun printingProtectedBytesShowsNotTheirValue() =
        assertFalse(ProtectedBytes("4711".toByteArray()).toString().contains("4711"))

    @Test
    fun protectedBytesMadeWhileAnotherThreadMakesTheKeyReadBack() {
        val saved = ProtectedBytes.key to ProtectedBytes.random
        val keying = CountDownLatch(1)
        val secondMade = CountDownLatch(1)
        ProtectedBytes.key = null
        // The first thread stays in the key's making until the second instance is made (or 2 s pass)
        ProtectedBytes.random = object : SecureRandom() {
            override fun nextBytes(bytes: ByteArray) {
                keying.countDown()
                secondMade.await(2, TimeUnit.SECONDS)
                super.nextBytes(bytes)
            }
        }
        try {
            var first: ProtectedBytes? = null
            val making = thread { first = ProtectedBytes.fromInt(1) }
            keying.await()
            val second = ProtectedBytes.fromInt(2)
            secondMade.countDown()
            making.join()
            assertEquals(listOf(1, 2), listOf(first!!.readInt(), second.readInt()))
        } finally {
            ProtectedBytes.key = saved.first
            ProtectedBytes.random = saved.second
        }
    }
}
