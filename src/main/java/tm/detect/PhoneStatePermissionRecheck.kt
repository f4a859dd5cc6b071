package tm.detect

import app.messages.ErrorInfo2
import device.info.DeviceInfoCollector

class PhoneStatePermissionRecheck(val telephonyHelper: DeviceInfoCollector): (ErrorInfo2) -> Unit {
    override fun invoke(info: ErrorInfo2) {
        telephonyHelper.addEvent(info)
    }

}
