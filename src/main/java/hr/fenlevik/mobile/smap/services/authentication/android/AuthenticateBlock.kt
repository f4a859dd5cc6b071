/*
 * Function object that builds a coroutine calling the authentication service with a username and
 * password, and wraps either the payload or any exception in a CallResult. The service client and
 * the protocol handler are taken from the application context each time invoke runs. The call is
 * repeated while the handler reports that it should be retried.
 */
package hr.fenlevik.mobile.smap.services.authentication.android

import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import id.AppContext
import app.errors.CallResult
import authentication.AuthenticationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class AuthenticateBlock (
        private val appContext: AppContext,
        private val username: String,
        private val password: String,
        private val scope: CoroutineScope
) : () -> Deferred<CallResult> {
    override fun invoke(): Deferred<CallResult> {
        val service: AuthenticationService = (appContext as ErsteApplication)
                .getClient(AuthenticationService::class, "authenticate")
        val handler = (appContext as CoreUiApplication).createProtocolHandler()
        // LAZY start means nothing runs on the IO dispatcher until the caller awaits or starts the
        // returned Deferred.
        return scope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            var result: CallResult
            // repeats the call for as long as the handler asks for a retry
            do {
                result = try {
                    CallResult(payload = (service as AuthenticationServiceClient).authenticate(username, password))
                } catch (x: Exception) {
                    CallResult(error = x)
                }
            } while (handler.checkAndResetOnResult(result))
            return@async result
        }
    }

}
