package tm.detect

import device.info.WifiBluetoothCollector

/** The type name of the active network, such as "WIFI" or "MOBILE"; "unknown" without one. */
class ActiveNetworkType(val permissionChecker: WifiBluetoothCollector): () -> String {
    override fun invoke(): String =
        permissionChecker.config().getConnectivityManager().activeNetworkInfo?.typeName ?: "unknown"
}
