/*
 * Provides lazily started Deferreds that run silentActionPublicCall on Dispatchers.IO; nothing
 * reaches the service until a caller starts or awaits the returned Deferred.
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

internal class SilentActionPublicAsync(private val context: AppContext, private val actionName: String, private val params: List<*>, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "silentActionPublic")
        // Both casts of context happen at invoke time, so a context of the wrong type fails there,
        // not when the Deferred is awaited.
        val handler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { silentActionPublicCall(service, actionName, params, handler) }
    }
}
