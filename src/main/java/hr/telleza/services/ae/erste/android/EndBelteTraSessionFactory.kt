/*
 * Produces a function that, on each call, looks up the client for endBelteTraSession, creates a
 * new protocol handler and returns a lazy Deferred on the IO dispatcher. The job turns the call
 * into Success or Error, keeps repeating while the handler reports that the error should be
 * retried, and then yields the last outcome.
 */
package hr.telleza.services.ae.erste.android

import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import client.AEClientFactory
import app.errors.Error
import app.errors.Result
import app.errors.Success
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.ui.erste.ErsteApplication
import id.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object EndBelteTraSessionFactory {
    // Each call starts a lazy job that repeats the request while the protocol handler asks for a retry
    @JvmStatic
    fun create(provider: AppContext, coroutineScope: CoroutineScope): () -> Deferred<Result> {
        return {
            // Both casts assume the AppContext is also an ErsteApplication and a
            // CoreUiApplication; any other type throws ClassCastException here.
            val out = (provider as ErsteApplication).getClient(AEClientFactory::class, "endBelteTraSession")
            // This local name shadows the parameter and refers to the protocol handler from this
            // point on.
            val provider = (provider as CoreUiApplication).createProtocolHandler()
            // Because the job is LAZY, no request runs until start or await is called on the
            // returned Deferred.
            coroutineScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
                var outcome: Result
                do {
                    outcome = try {
                        (out as AEErsteJsonClient).endBelteTraSession()
                        Success(Unit)
                    } catch (e: Exception) {
                        Error(e)
                    }
                } while (provider.checkAndResetOnError(outcome))
                // This is Success, or the last Error once the handler stops asking for a retry.
                outcome
            }
        }
    }
}
