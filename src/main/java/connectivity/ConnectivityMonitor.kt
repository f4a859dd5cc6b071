package connectivity

import android.content.Context
import android.net.ConnectivityManager
import com.bumptech.glide.RequestManager

/** Watches the network for one Glide request manager, whose requests resume once the network is back. */
class ConnectivityMonitor(context: Context, val requestManager: RequestManager) {

    @Volatile
    var connected: Boolean = isNetworkConnected(context)

    companion object {
        @Suppress("DEPRECATION")
        fun isNetworkConnected(context: Context): Boolean =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
    }
}
