package hr.telleza.services.ae.erste.android

import bankserver.BankServer
import hr.telleza.services.ae.core.android.model.ActionError
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.PromoMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The adaptive-engine client against the stand-in bank server: a public action answered with a
 * form error or the app's next screen, and the prelogin data. (Screens and the 555 error body are
 * covered by ActionParserTest.)
 */
class AdaptiveJsonClientTest {

    private val server = BankServer(BankServer.defaultDataDir()).start()

    @After
    fun stop() = server.close()

    private fun client(method: String) =
        AEErsteJsonClient(OkHttpClient(), null, Request.Builder().url(server.url() + "/mobile/BankService/" + method))

    @Test
    fun actionAnswersAFormErrorOrTheNextScreen() {
        val client = client("getActionPublic")
        val key = "selfEnrollment/identificationNumber"

        val error = client.startAction("selfEnrollment/sendActivationCode", mutableListOf(KeyValuePair(key, "123"))) as ActionError
        assertEquals(key, error.errorInfo.errors!![0].key)

        val next = client.startAction("selfEnrollment/sendActivationCode", mutableListOf(KeyValuePair(key, "12345678903"))) as ActionNavigateStatic
        assertEquals("prelogin/activation", next.tag)
    }

    @Test
    fun preloginDataIsRead() {
        val data = client("getPreloginData").loadPreloginData()
        assertEquals("Branches and ATMs", (data.messages!![0] as PromoMessage).title)
    }
}
