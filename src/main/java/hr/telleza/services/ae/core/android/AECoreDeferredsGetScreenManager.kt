/*
 * Wraps the service's navigateScreen call for a named action and parameter list in a Deferred
 * started lazily on the IO dispatcher. Nothing runs until the Deferred is started or awaited. The
 * call is then tried, its outcome turned into a Result, and tried again for as long as the auth
 * handler reports a retry.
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

class AECoreDeferredsGetScreenManager(
    private val context: AppContext,
    private val actionName: String,
    private val params: List<Any?>,
    private val scope: CoroutineScope
): () -> Deferred<Result> {

    override fun invoke(): Deferred<Result> {
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getScreenManager")
        val tokenAuthHandler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                value = try {
                    Success(aecoreService.navigateScreen(actionName, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            // Only the Result of the final attempt is returned; earlier results that led to a
            // retry are dropped.
            value
        }
    }
}
