/*
 * Builds a lazily started Deferred that runs the service's executeAction for a named action on the
 * IO dispatcher. When invoke is called it fetches the client and the auth handler. The remote call
 * is then repeated until the auth handler stops asking for a retry, and the outcome, value or
 * exception, is kept as a Result.
 */
package hr.telleza.services.ae.core.android

import app.errors.Error
import app.errors.Result
import app.errors.Success
import app.serial.AEServiceApi
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import hr.telleza.android.ui.erste.ErsteApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AECoreDeferredsGetAction(
    private val context: CoreUiApplication,
    private val actionName: String,
    private val params: ArrayList<Any?>,
    private val scope: CoroutineScope
): () -> Deferred<Result> {

    override fun invoke(): Deferred<Result> {
        // The context must be the application subclass that hands out clients; if it is not,
        // invoke itself throws ClassCastException before any Deferred exists.
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getAction")
        val tokenAuthHandler = context.createProtocolHandler()
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                value = try {
                    Success(aecoreService.executeAction(actionName, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            value
        }
    }
}
