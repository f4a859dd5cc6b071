package app.widget

import android.content.Context
import android.content.Intent

/**
 * The queue of broadcasts waiting for delivery, each with the receivers it matched; the handler
 * of type 1 drains it under [lock].
 */
class BroadcastRegistry(val context: Context) {
    val lock = Any()
    val pending = ArrayList<Pair<Intent, ArrayList<BroadcastReceiverEntry>>>()
}
