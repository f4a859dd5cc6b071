/*
 * Wraps a getActionProtectedCall request as a function object; every invoke yields a fresh
 * Deferred that stays idle until started or awaited, then runs on Dispatchers.IO.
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

internal class GetActionProtectedAsync(private val context: AppContext, private val actionName: String, private val params: KeyValueList, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "getActionProtected")
        val handler = (context as CoreUiApplication).createProtocolHandler()
        // With CoroutineStart.LAZY no request is sent until the caller starts or awaits the
        // Deferred; cancelling scope before then cancels it unrun.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { getActionProtectedCall(service, actionName, params, handler) }
    }
}
