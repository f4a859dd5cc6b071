/*
 * Reports whether the default Bluetooth adapter is turned on; a device with no adapter gives
 * false.
 */
package tm.detect

import android.bluetooth.BluetoothAdapter

object BluetoothEnabledCheck: () -> Boolean {
    override fun invoke(): Boolean {
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false
    }

}
