/*
 * Looks up points of interest for a list of CountryDigest values on the IO dispatcher and returns
 * a lazy Deferred whose result is Success with the api response or Error with the caught
 * exception.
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
import hr.telleza.services.ae.core.ui.android.model.CountryDigest
import app.errors.Error
import app.errors.Result
import app.errors.Success

internal class GetPoisDeferred(
    private val context: CoreUiApplication,
    private val poiIds: List<CountryDigest>,
    private val scope: CoroutineScope
) : () -> Deferred<Result> {
    override fun invoke(): Deferred<Result> {
        val api = (context as ErsteApplication).getClient(AppApi::class, "getPOIs")
        val tokenHandler = context.createProtocolHandler()

        // Example: if findPois throws, result becomes Error; if checkAndResetOnError then returns
        // true, the call runs again, and a success on that second pass ends the loop with Success.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            // Repeats the call while the handler asks for a retry
            do {
                result = try {
                    Success(api.findPois(poiIds))
                } catch (e: Exception) {
                    Error(e)
                }
            } while (tokenHandler.checkAndResetOnError(result))

            result
        }
    }
}
