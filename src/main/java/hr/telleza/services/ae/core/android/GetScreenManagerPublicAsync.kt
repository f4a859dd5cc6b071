/*
 * Turns a getScreenManagerPublicCall request into a callable object; invoke obtains a client and
 * handler from the application context and returns a Deferred that runs on the IO dispatcher once
 * started.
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

internal class GetScreenManagerPublicAsync(private val context: AppContext, private val actionName: String, private val params: KeyValueList, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        // Context must be an ErsteApplication here and a CoreUiApplication on the next line;
        // otherwise invoke throws before any Deferred exists.
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "getScreenManagerPublic")
        val handler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { getScreenManagerPublicCall(service, actionName, params, handler) }
    }
}
