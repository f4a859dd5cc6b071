package hr.fenlevik.mobile.smap.services.authentication.android

import authentication.AuthenticationService
import hr.telleza.android.core.ui.CoreUiApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AuthenticationServiceJobs {
    companion object {
        @JvmStatic
        fun createAuthenticateJob(provider: CoreUiApplication, keyId: String, secret: String): () -> Job {
            val coroutineScope: CoroutineScope = GlobalScope
            return {
                coroutineScope.launch {
                    // The result is discarded. A thrown exception ends the job and goes to
                    // GlobalScope's uncaught handler.
                    provider.getClient(AuthenticationService::class, "authenticate").authenticate(keyId, secret)
                }
            }
        }
    }
}
