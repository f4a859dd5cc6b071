/*
 * Calls showScreen and wraps its value or any Exception in a CallResult, repeating while the
 * handler approves.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.CallHandler

internal suspend fun getScreenManagerPublicCall(service: AEServiceApi, actionName: String, params: KeyValueList, retryHandler: CallHandler): CallResult {
    var result: CallResult
    do {
        result = try {
            CallResult(service.showScreen(actionName, params))
        } catch (ex: Exception) {
            // A thrown Exception ends this attempt but not the loop, since the handler still
            // decides whether to retry.
            CallResult(error = ex)
        }
    } while ((retryHandler as TokenAuthProtocolHandler).checkAndResetOnResult(result))
    return result
}
