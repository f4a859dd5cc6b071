/*
 * Wraps a chart-data request in a lazily started Deferred: invoke gets a client and a protocol
 * handler from the application, and the coroutine calls loadChart on the IO dispatcher until the
 * handler stops asking for another attempt.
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

internal class GetChartDataDeferred(
    private val context: CoreUiApplication,
    private val chartId: String,
    private val parameters: List<String>,
    private val scope: LifecycleCoroutineScope
) : () -> Deferred<Result> {
    override fun invoke(): Deferred<Result> {
        // The cast runs in invoke, outside the coroutine, so a context that is not an
        // ErsteApplication throws here rather than producing an Error result.
        val api = (context as ErsteApplication).getClient(AppApi::class, "getChartData")
        val tokenHandler = context.createProtocolHandler()

        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            // Repeats the call while the handler asks for a retry
            do {
                result = try {
                    Success(api.loadChart(chartId, parameters))
                } catch (e: Exception) {
                    Error(e)
                }
            } while (tokenHandler.checkAndResetOnError(result))
            result
        }
    }
}
