/*
 * Supplies Deferreds for getScreenManagerProtectedCall: each invoke takes a client and a protocol
 * handler from the application and returns a coroutine that waits, lazily started, until the
 * caller starts or awaits it.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import id.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class GetScreenManagerProtectedAsync(private val context: AppContext, private val actionName: String, private val params: KeyValueList, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "getScreenManagerProtected")
        val handler = (context as CoreUiApplication).createProtocolHandler()
        // Dispatchers.IO runs the request off the thread that called invoke.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { getScreenManagerProtectedCall(service, actionName, params, handler) }
    }
}
