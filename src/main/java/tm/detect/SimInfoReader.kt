package tm.detect

import android.telephony.SubscriptionInfo
import device.info.DeviceInfoCollector
import tm.format.ErrorCode

class SimInfoReader(val telephonyHelper: DeviceInfoCollector): () -> List<SubscriptionInfo> {
    override fun invoke(): List<SubscriptionInfo> {
        // Any Throwable is reported as SIM_INFO_ERROR and results in an empty list.
        return try {
            telephonyHelper.getSubscriptions()
        } catch (ex: Throwable) {
            telephonyHelper.reportError(ex, ErrorCode.SIM_INFO_ERROR)
            listOf()
        }
    }

}
