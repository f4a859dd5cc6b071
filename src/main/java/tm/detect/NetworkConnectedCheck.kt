/*
 * True only when the connectivity manager reports an active network that is connected; having no
 * active network gives false.
 */
package tm.detect

import device.info.WifiBluetoothCollector

class NetworkConnectedCheck(val permissionChecker: WifiBluetoothCollector): () -> Boolean {
    override fun invoke(): Boolean {
        return permissionChecker.config().getConnectivityManager().activeNetworkInfo?.isConnected ?: false
    }

}
