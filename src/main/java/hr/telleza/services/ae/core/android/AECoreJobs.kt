package hr.telleza.services.ae.core.android

import hr.telleza.android.ae.core.architecture.KeyValueList
import app.errors.CallResult
import id.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/**
 * Server calls that give a lazy Deferred of [app.errors.CallResult], one Get*Async or
 * SilentAction*Async call class per server method. A missing list sends no parameters.
 */
object AECoreJobs {

    fun getAction(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        GetActionAsync(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getActionPublic(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        GetActionPublicAsync(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getActionProtected(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        GetActionProtectedAsync(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getActionSigned(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        GetActionSignedAsync(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getScreenManager(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        GetScreenManagerAsync(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getScreenManagerPublic(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        GetScreenManagerPublicAsync(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getScreenManagerProtected(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        GetScreenManagerProtectedAsync(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun getScreenManagerSigned(provider: AppContext, tag: String, list: KeyValueList?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        GetScreenManagerSignedAsync(provider, tag, list ?: KeyValueList(), coroutineScope)

    fun silentAction(provider: AppContext, tag: String, list: List<*>?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        SilentActionAsync(provider, tag, list ?: emptyList<Any?>(), coroutineScope)

    fun silentActionProtected(provider: AppContext, tag: String, list: List<*>?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        SilentActionProtectedAsync(provider, tag, list ?: emptyList<Any?>(), coroutineScope)

    fun silentActionPublic(provider: AppContext, tag: String, list: List<*>?, coroutineScope: CoroutineScope): () -> Deferred<CallResult> =
        SilentActionPublicAsync(provider, tag, list ?: emptyList<Any?>(), coroutineScope)
}
