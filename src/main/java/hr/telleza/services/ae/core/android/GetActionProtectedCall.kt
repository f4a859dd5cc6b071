/*
 * Sends createAction with the given name and params, capturing the returned value or any thrown
 * Exception in a CallResult, and resends while the handler's check says so.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.CallHandler

internal suspend fun getActionProtectedCall(service: AEServiceApi, actionName: String, params: KeyValueList, retryHandler: CallHandler): CallResult {
    var result: CallResult
    do {
        result = try {
            CallResult(service.createAction(actionName, params))
        } catch (ex: Exception) {
            CallResult(error = ex)
        }
    } while ((retryHandler as TokenAuthProtocolHandler).checkAndResetOnResult(result))
    return result
}
