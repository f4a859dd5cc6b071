package hr.telleza.services.ae.core.ui.android

import app.errors.CallResult
import id.AppContext
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import hr.telleza.services.ae.core.android.model.KeyValuePair
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import app.remote.AppApi

/**
 * GlobalScope ties the Deferred to no lifecycle; only the caller can cancel it.
 */
fun getElementValidity(
    provider: AppContext,
    tag: String,
    key: String,
    data: List<KeyValuePair>?
) = {
    val service = (provider as ErsteApplication).getClient(AppApi::class, "getElementValidity")
    val handler = (provider as CoreUiApplication).createProtocolHandler()
    GlobalScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
        // the call is repeated for as long as the handler asks for a retry
        generateSequence {
            // The block never returns null, so the sequence is unbounded. If checkAndResetOnResult
            // always holds, attempts repeat back to back with no delay.
            try {
                // key is passed last, after data.
                CallResult(service.validateElement(tag, data, key))
            } catch (e: Exception) {
                CallResult(error = e)
            }
        }.first { !handler.checkAndResetOnResult(it) }
    }
}
