/*
 * Every ErrorInfo is handed unchanged to the collector's addEvent; no other work happens here.
 */
package tm.detect

import app.messages.ErrorInfo
import device.info.WifiBluetoothCollector

class NetworkStatePermissionAction(val permissionChecker: WifiBluetoothCollector): (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        permissionChecker.addEvent(info)
    }

}
