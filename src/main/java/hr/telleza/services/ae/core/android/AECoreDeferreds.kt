package hr.telleza.services.ae.core.android

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import id.AppContext
import kotlinx.coroutines.CoroutineScope

/**
 * Server calls that give a lazy Deferred of [app.errors.Result] (Success with the model, or Error),
 * one AECoreDeferreds* call class per server method. A missing list sends no parameters.
 */
object AECoreDeferreds {

    fun getAction(provider: CoreUiApplication, tag: String, list: ArrayList<*>?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetAction(provider, tag, ArrayList<Any?>(list ?: emptyList<Any?>()), coroutineScope)

    fun getActionPublic(provider: AppContext, tag: String, list: List<KeyValuePair>?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetActionPublic(provider, tag, list ?: emptyList(), coroutineScope)

    fun getActionProtected(provider: AppContext, tag: String, list: List<KeyValuePair>?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetActionProtected(provider, tag, list ?: emptyList(), coroutineScope)

    fun getActionSigned(provider: AppContext, tag: String, list: List<KeyValuePair>?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetActionSigned(provider, tag, list ?: emptyList(), coroutineScope)

    fun getListElements(provider: CoreUiApplication, startIndex: Int, pageSize: Int, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetListElements(startIndex, pageSize, provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getScreenManager(provider: AppContext, tag: String, list: List<*>?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetScreenManager(provider, tag, list?.toList() ?: emptyList(), coroutineScope)

    fun getScreenManagerPublic(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetScreenManagerPublic(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getScreenManagerProtected(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetScreenManagerProtected(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getScreenManagerSigned(provider: AppContext, tag: String, list: List<KeyValuePair>?, coroutineScope: CoroutineScope) =
        AECoreDeferredsGetScreenManagerSigned(provider, tag, list ?: emptyList(), coroutineScope)
}
