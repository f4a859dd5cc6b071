/*
 * Each invoke returns a new, unstarted Deferred that runs silentActionProtectedCall on the IO
 * dispatcher using a client and protocol handler taken from the application context.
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

/**
 * params is List<*>, so any element types are accepted here and handed unchanged to reportEvent
 * through silentActionProtectedCall.
 */
internal class SilentActionProtectedAsync(private val context: AppContext, private val actionName: String, private val params: List<*>, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "silentActionProtected")
        val handler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { silentActionProtectedCall(service, actionName, params, handler) }
    }
}
