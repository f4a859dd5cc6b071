package app.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.session.TimeoutHandler
import hr.telleza.android.kommons.lock.LockReceiverLifecycleObserver

/**
 * Hands the inactivity timer's timeout broadcast to the handler while the activity lives.
 */
class LockReceiver(val lifecycleOwner: AppCompatActivity, handler: TimeoutHandler) {

    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = handler.onTimeout()
    }

    init {
        LocalBroadcastManager.getInstance(lifecycleOwner)
            .registerReceiver(receiver, IntentFilter(".EVENT_ON_TIMEOUT"))
        // The observer unregisters the receiver when the activity is destroyed.
        lifecycleOwner.lifecycle.addObserver(LockReceiverLifecycleObserver(this))
    }
}
