package tm.detect

import device.info.WifiBluetoothCollector

/** The type names of every network the device currently knows. */
class NetworkInfoList(val permissionChecker: WifiBluetoothCollector): () -> List<String> {
    override fun invoke(): List<String> {
        val manager = permissionChecker.config().getConnectivityManager()
        return manager.allNetworks.mapNotNull { manager.getNetworkInfo(it)?.typeName }
    }
}
