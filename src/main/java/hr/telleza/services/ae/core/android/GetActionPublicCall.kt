/*
 * Calls startAction and reports its value, or any Exception it throws, as a CallResult; the
 * request repeats for as long as checkAndResetOnResult returns true.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.CallHandler

internal suspend fun getActionPublicCall(service: AEServiceApi, actionName: String, params: KeyValueList, retryHandler: CallHandler): CallResult {
    var result: CallResult
    do {
        result = try {
            // Failures are returned, not thrown, to the awaiting caller.
            CallResult(service.startAction(actionName, params))
        } catch (ex: Exception) {
            CallResult(error = ex)
        }
    } while ((retryHandler as TokenAuthProtocolHandler).checkAndResetOnResult(result))
    return result
}
