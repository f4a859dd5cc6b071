/*
 * Calls loadPreloginData inside a lazily started Deferred on the IO dispatcher, wraps the outcome
 * as Success or Error, and repeats the call while the protocol handler returns true for it.
 */
package hr.telleza.services.ae.core.ui.android

import id.AppContext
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

internal class GetPreloginDataDeferred(
    private val context: AppContext,
    private val scope: CoroutineScope
) : () -> Deferred<Result> {
    override fun invoke(): Deferred<Result> {
        val api = (context as ErsteApplication).getClient(AppApi::class, "getPreloginData")
        // The context is typed as AppContext, so it must be both an ErsteApplication and a
        // CoreUiApplication; if either cast fails, invoke throws before any Deferred is returned.
        val tokenHandler = (context as CoreUiApplication).createProtocolHandler()

        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            // Repeats the call while the handler asks for a retry
            do {
                result = try {
                    Success(api.loadPreloginData())
                } catch (e: Exception) {
                    Error(e)
                }
            } while (tokenHandler.checkAndResetOnError(result))
            result
        }
    }
}
