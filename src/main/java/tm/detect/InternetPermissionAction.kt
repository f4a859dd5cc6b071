/*
 * Records each incoming ErrorInfo by passing it unchanged to the collector's addEvent, with
 * nothing else done.
 */
package tm.detect

import app.messages.ErrorInfo
import device.info.WifiBluetoothCollector

class InternetPermissionAction(val permissionChecker: WifiBluetoothCollector): (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        permissionChecker.addEvent(info)
    }

}
