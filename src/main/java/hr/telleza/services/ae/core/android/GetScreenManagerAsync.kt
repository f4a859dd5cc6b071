/*
 * Wraps one getScreenManagerCall request in a function object that, on each invoke, returns a new
 * lazily started Deferred running on the IO dispatcher.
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

internal class GetScreenManagerAsync(private val context: AppContext, private val actionName: String, private val params: KeyValueList, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "getScreenManager")
        val handler = (context as CoreUiApplication).createProtocolHandler()
        // actionName and params are captured unchanged into the coroutine; calling invoke twice
        // gives two independent Deferreds and two possible requests.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { getScreenManagerCall(service, actionName, params, handler) }
    }
}
