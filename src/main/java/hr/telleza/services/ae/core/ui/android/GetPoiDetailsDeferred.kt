/*
 * Produces a Deferred that loads one point of interest by id on the IO dispatcher, turns a thrown
 * exception into Error and calls again whenever the protocol handler returns true for the latest
 * result.
 */
package hr.telleza.services.ae.core.ui.android

import androidx.lifecycle.LifecycleCoroutineScope
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.remote.AppApi
import app.errors.Error
import app.errors.Result
import app.errors.Success

internal class GetPoiDetailsDeferred(
    private val context: CoreUiApplication,
    private val poiId: String,
    private val scope: LifecycleCoroutineScope
) : () -> Deferred<Result> {
    override fun invoke(): Deferred<Result> {
        val api = (context as ErsteApplication).getClient(AppApi::class, "getPOIDetails")
        val tokenHandler = context.createProtocolHandler()

        // LAZY means the request does not run until the caller awaits or starts the Deferred;
        // invoke itself only prepares the client and handler.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            // Repeats the call while the handler asks for a retry
            do {
                result = try {
                    Success(api.loadPoiDetails(poiId))
                } catch (e: Exception) {
                    Error(e)
                }
            } while (tokenHandler.checkAndResetOnError(result))
            result
        }
    }
}
