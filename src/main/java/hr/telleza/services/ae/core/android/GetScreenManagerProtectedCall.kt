/*
 * Calls openScreen, returning its value or any raised Exception as a CallResult, and sends again
 * whenever the handler's check returns true.
 */
package hr.telleza.services.ae.core.android

import app.serial.AEServiceApi
import app.errors.CallResult
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import id.CallHandler

internal suspend fun getScreenManagerProtectedCall(service: AEServiceApi, actionName: String, params: KeyValueList, retryHandler: CallHandler): CallResult {
    var result: CallResult
    do {
        result = try {
            CallResult(service.openScreen(actionName, params))
        } catch (ex: Exception) {
            CallResult(error = ex)
        }
    } while ((retryHandler as TokenAuthProtocolHandler).checkAndResetOnResult(result))
    return result
}
