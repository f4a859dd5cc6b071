package tm.detect

import android.content.Context
import android.net.wifi.WifiManager
import device.info.WifiBluetoothCollector

/** The BSSID of the connected Wi-Fi access point; "unknown" when there is none. */
class WifiBssid(val permissionChecker: WifiBluetoothCollector): () -> String {
    override fun invoke(): String {
        val wifiManager = permissionChecker.config().appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo?.bssid?.takeUnless { it.isBlank() } ?: "unknown"
    }
}
