package tm.detect

import app.messages.ErrorInfo2
import device.info.DeviceInfoCollector

class FineLocationPermissionAction(val telephonyHelper: DeviceInfoCollector): (ErrorInfo2) -> Unit {
    override fun invoke(info: ErrorInfo2) {
        // Passes the error info unchanged to the telephony collector's addEvent.
        telephonyHelper.addEvent(info)
    }

}
