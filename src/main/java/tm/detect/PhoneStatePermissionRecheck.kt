/*
 * Hands each ErrorInfo to the telephony collector's addEvent unchanged; it performs no checks
 * itself.
 */
package tm.detect

import app.messages.ErrorInfo
import device.info.DeviceInfoCollector

class PhoneStatePermissionRecheck(val telephonyHelper: DeviceInfoCollector): (ErrorInfo) -> Unit {
    override fun invoke(info: ErrorInfo) {
        telephonyHelper.addEvent(info)
    }

}
