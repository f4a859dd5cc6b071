package app.bootstrap

import android.content.Context
import app.remote.messages.ConnectivityReceiver

/**
 * Unregisters [receiver] from the context it is invoked with.
 */
internal class UnregisterReceiverAction(
    private val receiver: ConnectivityReceiver,
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Android throws IllegalArgumentException if this receiver is not registered on this
        // context.
        context.unregisterReceiver(receiver)
    }
}
