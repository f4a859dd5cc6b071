package tm.state

import app.connection.ConnectionStateHolder

/** True when the device has an active network that is connected. */
class ConnectionCheck(private val holder: ConnectionStateHolder) : () -> Boolean {
    override fun invoke(): Boolean =
        holder.contextRepository.getConnectivityManager().activeNetworkInfo?.isConnected ?: false
}
