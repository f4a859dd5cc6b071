package messaging

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import connectivity.ConnectivityMonitor

/** A Firebase Messaging token sync that waits for the network: it is ready once the device is connected. */
class MessagingComponent(val context: Context) {

    val isReady: Boolean
        get() = ConnectivityMonitor.isNetworkConnected(context)

    /** Starts the sync: the messaging instance fetches its token, refreshing it when needed. */
    fun sync() {
        FirebaseMessaging.getInstance().token
    }
}
