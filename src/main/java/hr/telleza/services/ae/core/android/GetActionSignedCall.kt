/*
 * Executes invokeAction, wrapping success or any Exception in a CallResult, and loops back for
 * another attempt while the handler's check on that result returns true.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.CallHandler

internal suspend fun getActionSignedCall(service: AEServiceApi, actionName: String, params: KeyValueList, retryHandler: CallHandler): CallResult {
    var result: CallResult
    // Each pass overwrites result, so the caller sees only the final attempt.
    do {
        result = try {
            CallResult(service.invokeAction(actionName, params))
        } catch (ex: Exception) {
            CallResult(error = ex)
        }
    } while ((retryHandler as TokenAuthProtocolHandler).checkAndResetOnResult(result))
    return result
}
