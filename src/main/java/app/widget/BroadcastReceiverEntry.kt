package app.widget

import android.content.BroadcastReceiver
import android.content.IntentFilter

/**
 * One registered receiver with its filter; an entry removed after a broadcast was queued for it is
 * skipped on delivery.
 */
class BroadcastReceiverEntry(val filter: IntentFilter, val receiver: BroadcastReceiver) {
    var removed = false
}
