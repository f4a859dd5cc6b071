/*
 * Wraps the authenticate operation as a deferred coroutine job whose outcome, answer or exception,
 * is delivered as a CallResult.
 */
package hr.fenlevik.mobile.smap.services.authentication.android

import app.errors.CallResult
import authentication.AuthenticationService
import hr.telleza.android.core.ui.CoreUiApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class AuthenticationServiceJobs {
    companion object {
        @JvmStatic
        fun createAuthenticateJob(app: CoreUiApplication, serverRsaKeyId: String, encryptedClientAuthKeyBase64: String): () -> Deferred<CallResult> {
            val coroutineScope: CoroutineScope = GlobalScope
            // Nothing runs until the returned function is invoked; each invocation starts a new
            // GlobalScope coroutine, gets the client from the app and sends its own request.
            return {
                coroutineScope.async {
                    // The answer is the payload; a thrown exception becomes the result's error.
                    try {
                        CallResult(app.getClient(AuthenticationService::class, "authenticate").authenticate(serverRsaKeyId, encryptedClientAuthKeyBase64))
                    } catch (e: Exception) {
                        CallResult(error = e)
                    }
                }
            }
        }
    }
}
