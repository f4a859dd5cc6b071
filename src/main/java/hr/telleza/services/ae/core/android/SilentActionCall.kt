/*
 * Sends dispatchEvent and discards its return, reporting success as CallResult(Unit) and any
 * Exception as an error result, repeating while the handler's check returns true.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.CallHandler

internal suspend fun silentActionCall(service: AEServiceApi, actionName: String, params: List<*>, retryHandler: CallHandler): CallResult {
    var result: CallResult
    do {
        result = try {
            service.dispatchEvent(actionName, params)
            // Reached only if dispatchEvent returned without throwing.
            CallResult(Unit)
        } catch (ex: Exception) {
            CallResult(error = ex)
        }
    } while ((retryHandler as TokenAuthProtocolHandler).checkAndResetOnResult(result))
    return result
}
