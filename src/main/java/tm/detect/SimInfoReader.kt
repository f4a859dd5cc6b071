/*
 * Fetches SIM subscription data through DeviceInfoCollector.getSubscriptions. Any Throwable is
 * reported to the collector as SIM_INFO_ERROR, and an empty list is returned instead.
 */
package tm.detect

import device.info.DeviceInfoCollector
import device.info.SimCardInfoData
import tm.format.ErrorCode

class SimInfoReader(val telephonyHelper: DeviceInfoCollector): () -> List<SimCardInfoData> {
    override fun invoke(): List<SimCardInfoData> {
        return try {
            DeviceInfoCollector.getSubscriptions(telephonyHelper)
        } catch (ex: Throwable) {
            telephonyHelper.reportError(ex, ErrorCode.SIM_INFO_ERROR)
            listOf()
        }
    }

}
