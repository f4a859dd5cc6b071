/*
 * Calls reportEvent, ignores its return, and yields CallResult(Unit) on success or an error
 * CallResult on any Exception, looping while the handler's check returns true.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.CallHandler

internal suspend fun silentActionProtectedCall(service: AEServiceApi, actionName: String, params: List<*>, retryHandler: CallHandler): CallResult {
    var result: CallResult
    do {
        result = try {
            service.reportEvent(actionName, params)
            CallResult(Unit)
        } catch (ex: Exception) {
            CallResult(error = ex)
        }
    } while ((retryHandler as TokenAuthProtocolHandler).checkAndResetOnResult(result))
    return result
}
