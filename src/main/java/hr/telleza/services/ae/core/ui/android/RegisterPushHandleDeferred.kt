/*
 * Passes a push token to notifyEvent inside a lazily started Deferred on the IO dispatcher and
 * repeats the call while the protocol handler returns true for the Success or Error it produced.
 */
package hr.telleza.services.ae.core.ui.android

import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.remote.AppApi
import app.errors.Error
import app.errors.Result
import app.errors.Success

internal class RegisterPushHandleDeferred(
    private val context: CoreUiApplication,
    private val pushToken: String,
    private val scope: CoroutineScope
) : () -> Deferred<Result> {
    override fun invoke(): Deferred<Result> {
        val api = (context as ErsteApplication).getClient(AppApi::class, "registerPushHandle")
        val tokenHandler = context.createProtocolHandler()

        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            // Repeats the call while the handler asks for a retry
            do {
                result = try {
                    api.notifyEvent(pushToken)
                    // The return value of notifyEvent is not kept; reaching this line only means
                    // the call did not throw, so the result carries Unit.
                    Success(Unit)
                } catch (e: Exception) {
                    Error(e)
                }
            } while (tokenHandler.checkAndResetOnError(result))
            result
        }
    }
}
