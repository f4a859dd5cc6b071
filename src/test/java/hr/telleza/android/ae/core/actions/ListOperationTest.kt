package hr.telleza.android.ae.core.actions

import app.listeners.ItemListener
import elements.ElementViewModel
import hr.telleza.services.ae.core.android.ActionParser
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class ListOperationTest {

    @Test
    fun operationsReachTheListInOrderByPositionAndAnchor() {
        val client = AEErsteJsonClient(OkHttpClient(), null, Request.Builder().url("http://localhost/"))
        val action = ActionParser.readAction(client, client.jsonFactory.createParser("""
            {"data#type":"core:ActionLEOperation","key":"txList","operations":[
              {"data#type":"core:ListOperationInsert","insertPosition":1,"listElements":[{"data#type":"core-ui:LETransaction","key":"t2"}]},
              {"data#type":"core:ListOperationInsert","insertPosition":3,"anchor":"t1","listElements":[]},
              {"data#type":"core:ListOperationInsert","insertPosition":2,"listElements":[]},
              {"data#type":"core:ListOperationDelete","elementIdList":["t1"]},
              {"data#type":"core:ListOperationReplace","listElements":[]}]}"""))!!

        // The list presenter, recording the calls it gets.
        val calls = ArrayList<String>()
        val list = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ElementViewModel::class.java, ItemListener::class.java)) { _, method, args ->
            calls.add(method.name + " " + args.drop(1).joinToString() + " " + (args[0] as List<*>).joinToString { (it as? ListElement)?.key ?: it.toString() })
            null
        } as ElementViewModel

        applyListOperations(action, list)

        // An unanchored insert at position 2 is dropped.
        assertEquals(listOf("onItemsChanged true t2", "onItemsFiltered t1, true ", "onItemsRemoved  t1", "onEmpty  "), calls)
    }
}
