/*
 * Returns the SSID of the current Wi-Fi connection, or "unknown" when there is no connection info.
 */
package tm.detect

import android.content.Context
import android.net.wifi.WifiManager
import device.info.WifiBluetoothCollector

class WifiSsidReader(val permissionChecker: WifiBluetoothCollector): () -> String {
    override fun invoke(): String {
        val wifiManager = permissionChecker.config().appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // Null, blank and WifiManager.UNKNOWN_SSID all become "unknown"; any other SSID is
        // returned as the platform gives it, possibly in quotes.
        return wifiInfo?.ssid.let {
            if (it == null || it.isBlank() || it == WifiManager.UNKNOWN_SSID) "unknown" else it
        }
    }
}
