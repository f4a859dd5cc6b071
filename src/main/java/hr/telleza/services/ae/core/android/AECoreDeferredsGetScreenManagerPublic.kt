/*
 * Sends a showScreen request through the service for a named action with key-value parameters. The
 * request is wrapped in a Deferred that runs on the IO dispatcher and begins only when started or
 * awaited. The auth handler receives every attempt's Result, and its answer alone decides whether
 * the call is made again.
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
import id.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AECoreDeferredsGetScreenManagerPublic(
    private val context: AppContext,
    private val actionName: String,
    private val params: KeyValueList,
    private val scope: CoroutineScope
): () -> Deferred<Result> {

    override fun invoke(): Deferred<Result> {
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getScreenManagerPublic")
        val tokenAuthHandler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                // A normal return from the service is wrapped as Success and a thrown Exception as
                // Error; either one is then handed to the handler check below.
                value = try {
                    Success(aecoreService.showScreen(actionName, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            value
        }
    }
}
