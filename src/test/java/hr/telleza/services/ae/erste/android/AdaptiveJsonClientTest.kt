package hr.telleza.services.ae.erste.android

import bankserver.BankServer
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.ActionError
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AELabel
import hr.telleza.services.ae.core.ui.android.model.PromoMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The adaptive-engine client against the stand-in bank server: a public screen, a public action
 * answered with a form error or the next screen, the prelogin data, and a session call without a
 * session, which the server answers with 555 and an error body.
 */
@RunWith(RobolectricTestRunner::class)
class AdaptiveJsonClientTest {

    private val server = BankServer(BankServer.defaultDataDir()).start()

    @After
    fun stop() = server.close()

    private fun client(method: String) =
        AEErsteJsonClient(OkHttpClient(), null, Request.Builder().url(server.url() + "/mobile/BankService/" + method))

    @Test
    fun publicScreenIsReadWithItsElements() {
        val manager = client("getScreenManagerPublic").showScreen("demo/home", mutableListOf())

        val screen = manager.screens!![0]
        assertEquals("home", screen.tag)
        val balance = (screen.element as AEGroupAbstract).elements[1] as AELabel
        assertEquals("1250.00 EUR", balance.text.value)
    }

    @Test
    fun actionAnswersAFormErrorOrTheNextScreen() {
        val client = client("getActionPublic")
        val key = "selfEnrollment/identificationNumber"

        val error = client.startAction("selfEnrollment/sendActivationCode", mutableListOf(KeyValuePair(key, "123"))) as ActionError
        assertEquals(key, error.errorInfo.errors!![0].key)

        val next = client.startAction("selfEnrollment/sendActivationCode", mutableListOf(KeyValuePair(key, "12345678903"))) as ActionNavigate
        assertEquals("codeSent", next.screenManager!!.screens!![0].tag)
    }

    @Test
    fun preloginDataIsRead() {
        val data = client("getPreloginData").loadPreloginData()
        assertEquals("Branches and ATMs", (data.messages!![0] as PromoMessage).title)
    }

    @Test
    fun errorBodyOf555BecomesTheClientException() {
        val error = assertThrows(IClient.SMAPClientException::class.java) {
            client("getScreenManager").navigateScreen("demo/home", mutableListOf())
        }
        assertEquals(100102, error.statusCode)
        assertEquals("Session expired", error.message)
    }
}
