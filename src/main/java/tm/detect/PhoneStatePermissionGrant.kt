/*
 * Forwards every incoming ErrorInfo to the telephony collector's addEvent unchanged; it has no
 * logic of its own.
 */
package tm.detect

import app.messages.ErrorInfo
import device.info.DeviceInfoCollector

class PhoneStatePermissionGrant(val telephonyHelper: DeviceInfoCollector): (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        telephonyHelper.addEvent(info)
    }

}
