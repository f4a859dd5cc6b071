/*
 * Turns a startAction request for a named action into a lazily started Deferred on the IO
 * dispatcher. invoke obtains a client and an auth handler from the application context. The
 * coroutine then calls the service, wraps the reply in Success or the thrown exception in Error,
 * and lets the handler decide whether to retry.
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

class AECoreDeferredsGetActionPublic(
    private val context: AppContext,
    private val actionName: String,
    private val params: List<Any?>,
    private val scope: CoroutineScope
): () -> Deferred<Result> {

    override fun invoke(): Deferred<Result> {
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getActionPublic")
        val tokenAuthHandler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                // Any Exception becomes an Error value instead of failing the Deferred, so callers
                // that await it inspect the Result rather than catch.
                value = try {
                    Success(aecoreService.startAction(actionName, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            value
        }
    }
}
