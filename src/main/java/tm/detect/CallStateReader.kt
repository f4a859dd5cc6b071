/*
 * Reads the telephony manager's current call state and maps it to a lowercase label: idle, ringing
 * or offhook.
 */
package tm.detect

import android.telephony.TelephonyManager
import device.info.DeviceInfoCollector

class CallStateReader(val telephonyHelper: DeviceInfoCollector): () -> String {
    override fun invoke(): String {
        val callState = telephonyHelper.config().getTelephonyManager().callState
        // Any value other than the three known constants falls through to "unknown" rather than
        // failing.
        return when (callState) {
            TelephonyManager.CALL_STATE_IDLE -> "idle"
            TelephonyManager.CALL_STATE_RINGING -> "ringing"
            TelephonyManager.CALL_STATE_OFFHOOK -> "offhook"
            else -> "unknown"
        }
    }

}
