package extensions

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.getSystemService
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.utils.DialogUtils

/**
 * True when the active network reaches the internet.
 */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService<ConnectivityManager>() ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * An error message with an OK button; [callback] runs when it is pressed.
 */
fun Activity.showErrorDialog(message: String?, callback: (() -> Unit)?) {
    DialogUtils.showAlertDialog(this, null, message, getString(R.string.common__btn_ok), null, callback)
}
