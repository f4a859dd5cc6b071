/*
 * Runs the service's invokeAction for a named action inside a lazily started Deferred on the IO
 * dispatcher. Each attempt's Result, Success or Error, is passed to the auth handler, and the call
 * is repeated while that check returns true. The last Result becomes the Deferred's value.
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

class AECoreDeferredsGetActionSigned(
    private val context: AppContext,
    private val actionName: String,
    private val params: List<Any?>,
    private val scope: CoroutineScope
): () -> Deferred<Result> {

    override fun invoke(): Deferred<Result> {
        // This cast and the one below need the context to be both the client-providing application
        // and a CoreUiApplication; a context that is not makes invoke throw ClassCastException
        // before any coroutine is built.
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getActionSigned")
        val tokenAuthHandler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                value = try {
                    Success(aecoreService.invokeAction(actionName, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            value
        }
    }
}
