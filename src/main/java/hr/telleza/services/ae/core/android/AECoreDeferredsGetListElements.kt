/*
 * Requests a page of list elements through the service's loadPagedList, inside a lazily started
 * Deferred on the IO dispatcher. The start index, count and key-value parameters are fixed at
 * construction, so every invoke asks for the same page. Attempts repeat while the auth handler's
 * check on the last Result returns true.
 */
package hr.telleza.services.ae.core.android

import app.errors.Error
import app.errors.Result
import app.errors.Success
import app.serial.AEServiceApi
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import hr.telleza.android.ui.erste.ErsteApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AECoreDeferredsGetListElements(
    private val startIndex: Int,
    private val count: Int,
    private val context: CoreUiApplication,
    private val actionName: String,
    private val params: KeyValueList,
    private val scope: CoroutineScope
): () -> Deferred<Result>{

    override fun invoke(): Deferred<Result> {
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getListElements")
        // Here context is already typed CoreUiApplication, so only the cast to the
        // client-providing application above can fail.
        val tokenAuthHandler = context.createProtocolHandler()
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                value = try {
                    // startIndex and count are forwarded in this order without checks, so a
                    // negative or zero count reaches the service as given.
                    Success(aecoreService.loadPagedList(actionName, startIndex, count, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            value
        }
    }
}
