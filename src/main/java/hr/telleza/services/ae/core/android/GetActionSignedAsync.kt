/*
 * Defers a getActionSignedCall request: invoking the object builds the client and handler at once
 * but returns a Deferred whose network work starts only when started or awaited, on
 * Dispatchers.IO.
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

/**
 * The constructor arguments are only stored; nothing is fetched or sent until invoke is called.
 */
internal class GetActionSignedAsync(private val context: AppContext, private val actionName: String, private val params: KeyValueList, private val scope: CoroutineScope)
    : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service = (context as ErsteApplication).getClient(AEServiceApi::class, "getActionSigned")
        val handler = (context as CoreUiApplication).createProtocolHandler()
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) { getActionSignedCall(service, actionName, params, handler) }
    }
}
