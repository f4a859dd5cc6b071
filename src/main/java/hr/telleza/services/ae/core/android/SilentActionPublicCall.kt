/*
 * Calls updateData, dropping its return, and reports CallResult(Unit) on success or the caught
 * Exception otherwise, repeating while the handler's check on the result returns true.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.CallHandler

internal suspend fun silentActionPublicCall(service: AEServiceApi, actionName: String, params: List<*>, retryHandler: CallHandler): CallResult {
    var result: CallResult
    do {
        result = try {
            service.updateData(actionName, params)
            CallResult(Unit)
        } catch (ex: Exception) {
            CallResult(error = ex)
        }
    } while ((retryHandler as TokenAuthProtocolHandler).checkAndResetOnResult(result))
    return result
}
