/*
 * Shows or hides a network-lost screen as connectivity changes. onLost opens
 * ShowNetworkSnackbarActivity. onAvailable finishes the copy held in host.sessionStore and clears
 * it. host.loginStarted records whether the screen is up, and both callbacks do nothing while
 * host.trimPending is true.
 */
package app.binding

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.common.dialogs.ShowNetworkSnackbarActivity

class NetworkStateCallback(private val host: CoreUiApplication) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        if (host.loginStarted && !host.trimPending) {
            host.sessionStore?.let {
                val activity = it as ShowNetworkSnackbarActivity
                activity.finish()
                activity.lazyApplication.value.sessionStore = null
            }
            host.loginStarted = false
        }
    }

    override fun onLost(network: Network) {
        if (!host.loginStarted && !host.trimPending) {
            val intent = Intent(
                host,
                ShowNetworkSnackbarActivity::class.java
            ).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            )
            // The flag is set before startActivity, so a second onLost before onAvailable does not
            // launch another copy.
            host.loginStarted = true
            host.startActivity(intent)
        }
    }
}
