/*
 * Returns the first GSM entry from the telephony manager's list of all cell infos.
 */
package tm.detect

import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import device.info.DeviceInfoCollector

class GsmCellInfoFinder(val telephonyHelper: DeviceInfoCollector): () -> CellInfo? {
    override fun invoke(): CellInfo? {
        val cellInfo = telephonyHelper.config().getTelephonyManager().allCellInfo
        // A null list and a list without a GSM entry both give null.
        val gsm = cellInfo?.firstOrNull {
            it is CellInfoGsm
        }
        return gsm
    }

}
