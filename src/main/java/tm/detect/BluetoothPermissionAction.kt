package tm.detect

import app.messages.ErrorInfo2
import device.info.WifiBluetoothCollector

class BluetoothPermissionAction(val permissionChecker: WifiBluetoothCollector): (ErrorInfo2) -> Unit {
    override fun invoke(info: ErrorInfo2) {
        // Passes the error info unchanged to the collector's addEvent.
        permissionChecker.addEvent(info)
    }

}
