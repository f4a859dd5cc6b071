/*
 * Calls the service's openScreen with an action name and a KeyValueList of parameters inside a
 * lazily started Deferred on the IO dispatcher. invoke builds the client and a new auth handler
 * each time it runs. Calling it twice therefore yields two independent Deferreds, each sending its
 * own request once started.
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

class AECoreDeferredsGetScreenManagerProtected(
    private val context: AppContext,
    private val actionName: String,
    private val params: KeyValueList,
    private val scope: CoroutineScope
): () -> Deferred<Result> {

    /**
     * Returns without blocking: the client lookup and handler creation happen here, while the
     * request itself waits for the Deferred to start.
     */
    override fun invoke(): Deferred<Result> {
        val aecoreService = (context as ErsteApplication).getClient(
            AEServiceApi::class, "getScreenManagerProtected")
        val tokenAuthHandler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(start = CoroutineStart.LAZY, context = Dispatchers.IO) {
            var value: Result
            // Repeats the call for as long as the auth handler asks for a retry.
            do {
                value = try {
                    Success(aecoreService.openScreen(actionName, params))
                } catch (e: Exception) {
                    Error(e)
                }
            } while ((tokenAuthHandler as TokenAuthProtocolHandler).checkAndResetOnError(value))
            value
        }
    }
}
