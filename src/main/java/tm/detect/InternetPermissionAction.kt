package tm.detect

import app.messages.ErrorInfo2
import device.info.WifiBluetoothCollector

class InternetPermissionAction(val permissionChecker: WifiBluetoothCollector): (ErrorInfo2) -> Unit {
    /**
     * Passes the error info unchanged to the collector's addEvent.
     */
    override fun invoke(info: ErrorInfo2) {
        permissionChecker.addEvent(info)
    }

}
