package hr.telleza.services.ae.core.android

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.android.kommons.remoting.protocol.ClientProvider
import id.AppContext
import kotlinx.coroutines.CoroutineScope

/**
 * The server calls of ActionFactory.kt in the form its callers use, ActionFactory.call(context, ...),
 * with the application as its callers hold it (a ClientProvider, which must be the AppContext).
 * The screen-manager calls named ...Deferred are the Deferred variants of getScreenManagerPublic/Protected.
 */
object ActionFactory {

    fun getAction(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getAction(tag, list)

    fun getAction(context: CoreUiApplication, tag: String, list: ArrayList<*>?, coroutineScope: CoroutineScope) =
        context.getAction(tag, list, coroutineScope)

    fun getActionPublic(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getActionPublic(tag, list)

    fun getActionPublic(context: ClientProvider, tag: String, list: List<KeyValuePair>?) = (context as AppContext).getActionPublic(tag, list)

    fun getActionProtected(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getActionProtected(tag, list)

    fun getActionProtected(context: ClientProvider, tag: String, list: List<KeyValuePair>?) = (context as AppContext).getActionProtected(tag, list)

    fun getActionSigned(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getActionSigned(tag, list)

    fun getActionSigned(context: ClientProvider, tag: String, list: List<KeyValuePair>?) = (context as AppContext).getActionSigned(tag, list)

    fun getListElements(context: CoreUiApplication, tag: String, startIndex: Int, pageSize: Int, list: KeyValueList?) =
        context.getListElements(tag, startIndex, pageSize, list)

    fun getScreenManager(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getScreenManager(tag, list)

    fun getScreenManager(context: ClientProvider, tag: String, list: List<*>?) = (context as AppContext).getScreenManager(tag, list)

    fun getScreenManagerPublic(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getScreenManagerPublic(tag, list)

    fun getScreenManagerPublicDeferred(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getScreenManagerPublicDeferred(tag, list)

    fun getScreenManagerProtected(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getScreenManagerProtected(tag, list)

    fun getScreenManagerProtectedDeferred(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getScreenManagerProtectedDeferred(tag, list)

    fun getScreenManagerSigned(context: ClientProvider, tag: String, list: KeyValueList?) = (context as AppContext).getScreenManagerSigned(tag, list)

    fun getScreenManagerSigned(context: ClientProvider, tag: String, list: List<KeyValuePair>?) = (context as AppContext).getScreenManagerSigned(tag, list)

    fun silentAction(context: ClientProvider, tag: String, list: List<*>?) = (context as AppContext).silentAction(tag, list)

    fun silentActionProtected(context: ClientProvider, tag: String, list: List<*>?) = (context as AppContext).silentActionProtected(tag, list)

    fun silentActionPublic(context: ClientProvider, tag: String, list: List<*>?) = (context as AppContext).silentActionPublic(tag, list)
}
