package hr.telleza.services.ae.core.ui.android

import app.action.SeedRandom
import app.remoting.RequestHeaders
import bankserver.BankServer
import hr.fenlevik.mobile.smap.services.authentication.android.AuthenticationServiceClient
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.GooglePayPushTokenizationData
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.SecureRandom
import java.util.Base64

/**
 * The session calls of the core-ui service (chart, element validity, wallet tokenization) through
 * the adaptive-engine client, in a session opened with the authentication service.
 */
class SessionServicesTest {

    private val server = BankServer(BankServer.defaultDataDir()).start()

    @After
    fun stop() = server.close()

    private fun client(method: String): AEErsteJsonClient {
        val auth = AuthenticationServiceClient(OkHttpClient(), Request.Builder().url(server.url() + "/AuthenticationService/authenticate"),
            object : IClientAuthenticator {
                override fun addSessionHeader(headers: RequestHeaders, methodName: String) {}
                override fun addClientHeaders(headers: RequestHeaders, methodName: String) {}
                override fun handleResponseHeaders(headers: RequestHeaders, methodName: String, e: Exception?) {}
            })
        val seed = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val secret = Base64.getEncoder().encodeToString(SeedRandom.encrypt(server.remotingModulusHex(), server.remotingExponentHex(), seed))
        val session = auth.authenticate("mbanking", secret).authId
        return AEErsteJsonClient(OkHttpClient(), null,
            Request.Builder().url(server.url() + "/mobile/BankService/" + method).header("sessionid", session!!))
    }

    @Test
    fun chartAndElementValidityComeFromTheAccounts() {
        val chart = client("getChartData").loadChart("accounts/balances", null)
        assertEquals("1250.00", chart.periods!![0].additionalFetchData[0].value)

        val validity = client("getElementValidity")
        assertTrue(validity.validateElement("payments/form", mutableListOf(KeyValuePair("payments/to", "HR1723600001101234565")), "payments/to").valid)
        assertFalse(validity.validateElement("payments/form", mutableListOf(KeyValuePair("payments/to", "HR1823600001101234565")), "payments/to").valid)
    }

    @Test
    fun aCardIsTokenizedForTheWallet() {
        val params = mutableListOf<Any?>(KeyValuePair("cards/cardNumber", "4000001234567899"), KeyValuePair("gPay/walletId", "w1"))
        val data = client("requestWalletPushTokenization").tokenizeWallet("cards/gpay", params) as GooglePayPushTokenizationData
        assertEquals("cn/VISA", data.cardNetwork)
        assertEquals("7899", data.lastDigits)
        assertEquals("Zagreb", data.address.city)
    }

    @Test
    fun aPushHandleIsRegisteredOnlyInASession() {
        client("registerPushHandle").notifyEvent("fcm-handle-1")

        val outside = AEErsteJsonClient(OkHttpClient(), null, Request.Builder().url(server.url() + "/mobile/BankService/registerPushHandle"))
        val error = assertThrows(IClient.SMAPClientException::class.java) { outside.notifyEvent("fcm-handle-1") }
        assertEquals(100102, error.statusCode)
    }
}
