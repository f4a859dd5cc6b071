package hr.telleza.services.ae.core.android

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import id.AppContext
import kotlinx.coroutines.CoroutineScope

/**
 * The server calls of ActionFactory.kt in the form its callers use, ActionFactory.call(context, ...).
 * The "2" screen-manager calls are the Deferred variants of getScreenManagerPublic/Protected.
 */
object ActionFactory {

    fun getAction(context: AppContext, tag: String, list: KeyValueList?) = context.getAction(tag, list)

    fun getAction(context: CoreUiApplication, tag: String, list: ArrayList<*>?, coroutineScope: CoroutineScope) =
        context.getAction(tag, list, coroutineScope)

    fun getActionPublic(context: AppContext, tag: String, list: KeyValueList?) = context.getActionPublic(tag, list)

    fun getActionPublic(context: AppContext, tag: String, list: List<KeyValuePair>?) = context.getActionPublic(tag, list)

    fun getActionProtected(context: AppContext, tag: String, list: KeyValueList?) = context.getActionProtected(tag, list)

    fun getActionProtected(context: AppContext, tag: String, list: List<KeyValuePair>?) = context.getActionProtected(tag, list)

    fun getActionSigned(context: AppContext, tag: String, list: KeyValueList?) = context.getActionSigned(tag, list)

    fun getActionSigned(context: AppContext, tag: String, list: List<KeyValuePair>?) = context.getActionSigned(tag, list)

    fun getListElements(context: CoreUiApplication, tag: String, startIndex: Int, pageSize: Int, list: KeyValueList?) =
        context.getListElements(tag, startIndex, pageSize, list)

    fun getScreenManager(context: AppContext, tag: String, list: KeyValueList?) = context.getScreenManager(tag, list)

    fun getScreenManager(context: AppContext, tag: String, list: List<*>?) = context.getScreenManager(tag, list)

    fun getScreenManagerPublic(context: AppContext, tag: String, list: KeyValueList?) = context.getScreenManagerPublic(tag, list)

    fun getScreenManagerPublic2(context: AppContext, tag: String, list: KeyValueList?) = context.getScreenManagerPublicDeferred(tag, list)

    fun getScreenManagerProtected(context: AppContext, tag: String, list: KeyValueList?) = context.getScreenManagerProtected(tag, list)

    fun getScreenManagerProtected2(context: AppContext, tag: String, list: KeyValueList?) = context.getScreenManagerProtectedDeferred(tag, list)

    fun getScreenManagerSigned(context: AppContext, tag: String, list: KeyValueList?) = context.getScreenManagerSigned(tag, list)

    fun getScreenManagerSigned(context: AppContext, tag: String, list: List<KeyValuePair>?) = context.getScreenManagerSigned(tag, list)

    fun silentAction(context: AppContext, tag: String, list: List<*>?) = context.silentAction(tag, list)

    fun silentActionProtected(context: AppContext, tag: String, list: List<*>?) = context.silentActionProtected(tag, list)

    fun silentActionPublic(context: AppContext, tag: String, list: List<*>?) = context.silentActionPublic(tag, list)
}
