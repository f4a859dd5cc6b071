package hr.telleza.services.ae.core.android

import bankserver.BankServer
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEDecoratorAction
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.ActionInitiatePhone
import hr.telleza.services.ae.core.android.model.ActionLEOperation
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ListOperationDelete
import hr.telleza.services.ae.core.android.model.ListOperationInsert
import hr.telleza.services.ae.core.android.model.ListOperationReplace
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import hr.telleza.services.ae.core.ui.android.model.AEButton
import hr.telleza.services.ae.core.ui.android.model.AEFileHolder
import hr.telleza.services.ae.core.ui.android.model.AEInputAmount
import hr.telleza.services.ae.core.ui.android.model.AEInputText
import hr.telleza.services.ae.core.ui.android.model.AELabel
import hr.telleza.services.ae.core.ui.android.model.AEList
import hr.telleza.services.ae.core.ui.android.model.AEScreenBase
import hr.telleza.services.ae.core.ui.android.model.LEHeader
import hr.telleza.services.ae.core.ui.android.model.LETransaction
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test

class ActionParserTest {

    companion object {
        private lateinit var server: BankServer

        @BeforeClass @JvmStatic
        fun start() {
            server = BankServer(BankServer.defaultDataDir()).start()
        }

        @AfterClass @JvmStatic
        fun stop() = server.close()
    }

    private fun client(method: String) =
        AEErsteJsonClient(OkHttpClient(), null, Request.Builder().url(server.url() + "/mobile/BankService/" + method))

    @Test
    fun screenManagerIsParsedIntoScreenElementsAndActions() {
        val manager = client("getScreenManagerPublic").showScreen("demo/home", null)
        val screen = manager.screens!!.single() as AEScreenBase
        assertEquals("home", screen.tag)
        val root = screen.element as AEGroupVertical
        val (title, balance, list, button, call) = root.elements
        assertEquals("Current account", (title as AELabel).text.value)
        assertTrue((balance as AELabel).text.value.isNotEmpty())
        assertEquals("accounts/transactions", (list as AEList).fetchData!!.tag)
        assertTrue(list.pagination!!.hasMore)
        val navigate = (button as AEButton).button.action as ActionNavigate
        assertEquals("payments/form", navigate.tag)
        assertEquals("New payment", navigate.label)
        val phone = (call as AEDecoratorAction).action as ActionInitiatePhone
        assertEquals("+38510000000", phone.phone)
        assertEquals("Call us", (call.child as AELabel).text.value)
    }

    @Test
    fun listPageAndOperationsAreParsed() {
        val c = client("getListElements")
        val page = ActionParser.readPagination(c, c.jsonFactory.createParser("""
            {"data#type":"core:LEPagination","hasNext":true,"elements":[
              {"data#type":"core-ui:LEHeader","key":"h1","title":{"data#type":"core:StyledString","value":"Today"}},
              {"data#type":"core-ui:LETransaction","key":"t1","reference":"R-1",
               "amount":{"data#type":"core:StyledString","value":"-12,00"}}]}"""))
        assertTrue(page.hasMore)
        assertEquals("Today", (page.elements!![0] as LEHeader).title!!.value)
        assertEquals("R-1", (page.elements!![1] as LETransaction).reference)

        val operation = ActionParser.readAction(c, c.jsonFactory.createParser("""
            {"data#type":"core:ActionLEOperation","key":"txList","operations":[
              {"data#type":"core:ListOperationInsert","insertPosition":1,"anchor":"t1","listElements":[
                {"data#type":"core-ui:LETransaction","key":"t2"}]},
              {"data#type":"core:ListOperationReplace","listElements":[]},
              {"data#type":"core:ListOperationDelete","elementIdList":["t1","t2"]}]}""")) as ActionLEOperation
        assertEquals("txList", operation.key)
        val (insert, replace, delete) = operation.operations!!
        assertEquals(1, (insert as ListOperationInsert).position)
        assertEquals("t1", insert.key)
        assertEquals("t2", insert.listElements!!.single().key)
        assertTrue((replace as ListOperationReplace).listElements!!.isEmpty())
        assertEquals(listOf("t1", "t2"), (delete as ListOperationDelete).elementIdList)
    }

    @Test
    fun aListFieldSentAsOneValueIsSkippedAndTheNextElementsAreRead() {
        val c = client("getScreenManagerPublic")
        val group = ActionParser.readAdaptiveElement(c, c.jsonFactory.createParser("""
            {"data#type":"core:AEGroupVertical","key":"upload","elements":[
              {"data#type":"core-ui:AEFileHolder","key":"files","labelAddFile":"Add","extensions":"pdf"},
              {"data#type":"core-ui:AELabel","key":"note","text":{"data#type":"core:StyledString","value":"PDF only"}}]}"""), false)
        val (files, note) = (group as AEGroupVertical).elements
        assertEquals(null, (files as AEFileHolder).extensions)
        assertEquals("PDF only", (note as AELabel).text.value)
    }

    @Test
    fun paymentFormAndDoneScreenAreRead() {
        val form = (client("getScreenManagerPublic").showScreen("payments/form", null).screens!!.single() as AEScreenBase)
            .element as AEGroupValidator
        assertTrue((form.elements[0] as AEInputText).constraints.isEmpty())
        val amount = form.elements[1] as AEInputAmount
        assertEquals("payments/currency", amount.currencyKey)
        assertEquals(",", amount.currencies.single().format.decSym)

        val done = client("getScreenManagerPublic").showScreen("payments/done", null)
        assertEquals(listOf("home"), done.navigation!!.screenNames)
        assertEquals(false, done.navigation!!.clearStack)
    }

    @Test
    fun aSilentActionHandsItsConnectionBack() {
        val http = OkHttpClient()
        ActionParser.sendSilentActionPublic(
            AEErsteJsonClient(http, null, Request.Builder().url(server.url() + "/mobile/BankService/silentActionPublic")), "demo/offerSeen", null)
        assertEquals(listOf("silentActionPublic demo/offerSeen"), server.reportedEvents().takeLast(1))
        // The answer is closed, so its connection waits in the pool for the next call.
        assertEquals(1, http.connectionPool.idleConnectionCount())
    }

    @Test
    fun errorAnswerIsThrownAsClientException() {
        try {
            client("getScreenManagerPublic").showScreen("demo/none", null)
            fail()
        } catch (e: IClient.SMAPClientException) {
            assertEquals(404, e.statusCode)
            assertEquals("Nothing under screens/demo/none.json", e.message)
        }
    }

    @Test
    fun failuresKeepTheirCodes() {
        // A server that cannot be reached is a transport failure, 1002.
        val gone = BankServer(BankServer.defaultDataDir()).start().apply { close() }.url()
        try {
            AEErsteJsonClient(OkHttpClient(), null, Request.Builder().url("$gone/mobile/BankService/getScreenManagerPublic"))
                .showScreen("demo/home", null)
            fail()
        } catch (e: IClient.SMAPClientException) {
            assertEquals(1002, e.statusCode)
        }
        // An object whose first field is not "data#type" is refused with 1001.
        val c = client("getScreenManagerPublic")
        try {
            ActionParser.readScreenManager(c, c.jsonFactory.createParser("""{"screens":[]}"""))
            fail()
        } catch (e: IClient.SMAPClientException) {
            assertEquals(1001, e.statusCode)
        }
        // An element type without a model is read as a plain element that keeps its common fields.
        val element = ActionParser.readAdaptiveElement(c, c.jsonFactory.createParser(
            """{"data#type":"core-ui:AENoSuchElement","a11y":"hint","extra":{"x":[1]}}"""), false)
        assertEquals(AdaptiveElement::class.java, element.javaClass)
        assertEquals("hint", element.a11y)
    }
}
