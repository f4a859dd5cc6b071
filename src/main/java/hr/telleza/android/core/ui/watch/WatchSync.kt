/*
 * Pushes login material from the phone to paired wearables through the Wearable data layer. Each
 * method writes one urgent data item under its own path and suspends until the put task completes.
 * Any exception, including a missing Wearable API, is caught and only logged, so callers never see
 * a failure.
 */
package hr.telleza.android.core.ui.watch

import android.content.Context
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import hr.telleza.android.core.ui.CoreUiApplication
import kotlinx.coroutines.tasks.await
import logging.Logger
import app.adaptive.ScreenManagerActivity

object WatchSync {
    suspend fun syncJWT(activity: ScreenManagerActivity, token: String?) {
        // A null token sends nothing.
        token?.let {
            try {
                val dataClient: DataClient = Wearable.getDataClient(activity as Context)
                val putJwtRequest: PutDataRequest = PutDataMapRequest.create("/jwt_hub_balance").run {
                    dataMap.putString("common/jwt/hub/balance", token)
                    // Urgent items are delivered without the batching delay the data layer
                    // otherwise applies.
                    asPutDataRequest().setUrgent()
                }

                dataClient.putDataItem(putJwtRequest).await()
            } catch (e: Exception) {
                Logger.warn("Watch API not available")
            }
        }
    }

    suspend fun syncToken(app: CoreUiApplication) {
        val clientId = app.getClientId()
        val remotingAuth = app.createRemotingAuth()
        val downloadIdKey = clientId
        val hmacKey = remotingAuth.readKey(app.demoKey)
        // The item is written only when both the client id and the key read through the remoting
        // auth are present; otherwise the method returns without contacting the watch.
        if (downloadIdKey != null && hmacKey != null) {
            try {
                val dataClient: DataClient = Wearable.getDataClient(app)
                val putTokenRequest: PutDataRequest =
                    PutDataMapRequest.create("/token_sync").run {
                        dataMap.putString("downloadIdKey", downloadIdKey)
                        dataMap.putByteArray("hmacKey", hmacKey)
                        asPutDataRequest().setUrgent()
                    }

                val putDataTask = dataClient.putDataItem(putTokenRequest)
                putDataTask.await()
            } catch (e: Exception) {
                Logger.warn("Watch API not available")
            }
        }
    }
}
