/*
 * Gives callers a lazily started Deferred for getScreenManagerSignedCall on each invoke, with
 * client and handler taken from the application context at invoke time rather than at
 * construction.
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

internal class GetScreenManagerSignedAsync(private val context: AppContext, private val actionName: String, private val params: KeyValueList, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "getScreenManagerSigned")
        val handler = (context as CoreUiApplication).createProtocolHandler()
        // Because the start is lazy, a caller can build several Deferreds and choose which to
        // start; unstarted ones send nothing.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { getScreenManagerSignedCall(service, actionName, params, handler) }
    }
}
