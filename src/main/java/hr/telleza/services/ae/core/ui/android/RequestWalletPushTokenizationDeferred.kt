/*
 * Requests tokenization for a wallet by calling tokenizeWallet with its id and key-value
 * parameters inside a lazily started Deferred on the IO dispatcher, wrapping the outcome as
 * Success or Error.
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
import hr.telleza.services.ae.core.android.model.KeyValuePair

internal class RequestWalletPushTokenizationDeferred(
    private val context: CoreUiApplication,
    private val walletId: String,
    private val parameters: List<KeyValuePair>,
    private val scope: CoroutineScope
) : () -> Deferred<Result> {
    override fun invoke(): Deferred<Result> {
        val api = (context as ErsteApplication).getClient(AppApi::class, "requestWalletPushTokenization")
        val tokenHandler = context.createProtocolHandler()

        // The loop keeps no attempt count, so checkAndResetOnError alone decides how many tries
        // happen, and each pass overwrites result so only the last attempt is returned.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: Result
            // Repeats the call while the handler asks for a retry
            do {
                result = try {
                    Success(api.tokenizeWallet(walletId, parameters))
                } catch (e: Exception) {
                    Error(e)
                }
            } while (tokenHandler.checkAndResetOnError(result))
            result
        }
    }
}
