/*
 * Wraps the service's createAction call for a named action in a Deferred that runs on the IO
 * dispatcher, only once it is started or awaited. Each invoke creates a client tagged for this
 * operation and a fresh auth handler, so every returned Deferred has its own pair. Attempts loop
 * until the handler's check on the last Result returns false.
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

class AECoreDeferredsGetActionProtected(
    private val context: AppContext,
    private val actionName: String,
    private val params: List<Any?>,
    private val scope: CoroutineScope
): () -> Deferred<Result> {

    override fun invoke(): Deferred<Result> {
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getActionProtected")
        val tokenAuthHandler = (context as CoreUiApplication).createProtocolHandler()
        // With LAZY start no request is sent until a caller starts or awaits the Deferred, and it
        // then runs as a child of the given scope.
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                value = try {
                    Success(aecoreService.createAction(actionName, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            value
        }
    }
}
