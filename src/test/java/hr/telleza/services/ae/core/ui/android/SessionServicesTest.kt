package hr.telleza.services.ae.core.ui.android

import bankserver.BankServer
import client.AEClientFactory
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.ui.erste.ErsteApplication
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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The session calls of the core-ui service (chart, element validity, wallet tokenization, push
 * handle) through the app's adaptive-engine client: its protocol handler opens the session (the
 * seed encrypted for the server, then the backend session's token), and each call goes out signed
 * with the session key, with the session's id, cookie and token, which the stand-in server checks;
 * its signed answer is checked in turn.
 */
@RunWith(RobolectricTestRunner::class)
class SessionServicesTest {

    private val server = BankServer(BankServer.defaultDataDir()).start().also {
        System.setProperty("bank.server", it.url())
        System.setProperty("bank.rsaModulus", it.remotingModulusHex())
        System.setProperty("bank.rsaExponent", it.remotingExponentHex())
    }

    @After
    fun stop() = server.close()

    private fun client(method: String) =
        (RuntimeEnvironment.getApplication() as ErsteApplication).getClient(AEClientFactory::class, method) as AEErsteJsonClient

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
