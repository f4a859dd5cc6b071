/*
 * Builds a lazily started Deferred that runs silentActionCall on Dispatchers.IO, with params as an
 * untyped List rather than a KeyValueList as in the action and screen classes.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import id.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class SilentActionAsync(private val context: AppContext, private val actionName: String, private val params: List<*>, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "silentAction")
        val handler = (context as CoreUiApplication).createProtocolHandler()
        // The resulting CallResult carries Unit on success, so callers can learn only whether the
        // event went through.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { silentActionCall(service, actionName, params, handler) }
    }
}
