/*
 * Runs the service's replaceScreen for a named action and parameter list in a lazily started
 * Deferred on the IO dispatcher. invoke fetches a client tagged for this operation and a fresh
 * auth handler from the application context. The coroutine then repeats the call while the
 * handler's check on the latest Result returns true, and completes with that Result.
 */
package hr.telleza.services.ae.core.android

import app.errors.Error
import app.errors.Result
import app.errors.Success
import app.serial.AEServiceApi
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import hr.telleza.android.ui.erste.ErsteApplication
import id.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AECoreDeferredsGetScreenManagerSigned(
    private val context: AppContext,
    private val actionName: String,
    private val params: List<Any?>,
    private val scope: CoroutineScope
): () -> Deferred<Result> {

    override fun invoke(): Deferred<Result> {
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getScreenManagerSigned")
        val tokenAuthHandler = (context as CoreUiApplication).createProtocolHandler()
        // The coroutine is a child of the passed scope, so a Deferred not yet started is cancelled
        // together with that scope.
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                value = try {
                    Success(aecoreService.replaceScreen(actionName, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            value
        }
    }
}
