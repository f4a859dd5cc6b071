package tm.detect

import device.info.WifiBluetoothCollector

/** The subtype name of the active network, such as "LTE"; "unknown" without an active network. */
class ActiveNetworkSubtype(val permissionChecker: WifiBluetoothCollector): () -> String {
    override fun invoke(): String =
        permissionChecker.config().getConnectivityManager().activeNetworkInfo?.subtypeName ?: "unknown"
}
