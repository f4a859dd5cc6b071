package tm.detect

import android.bluetooth.BluetoothAdapter
import device.info.WifiBluetoothCollector

/** The names of the paired Bluetooth devices; none without an adapter. */
class BondedBluetoothDevices(val permissionChecker: WifiBluetoothCollector): () -> List<String> {
    override fun invoke(): List<String> =
        BluetoothAdapter.getDefaultAdapter()?.bondedDevices?.map { it.name ?: it.address } ?: emptyList()
}
