/*
 * Returns the first WCDMA entry from the telephony manager's list of all cell infos.
 */
package tm.detect

import android.telephony.CellInfo
import android.telephony.CellInfoWcdma
import device.info.DeviceInfoCollector

class WcdmaCellInfoFinder(val telephonyHelper: DeviceInfoCollector): () -> CellInfo? {
    override fun invoke(): CellInfo? {
        val cellInfo = telephonyHelper.config().getTelephonyManager().allCellInfo
        // A null list and a list without a WCDMA entry both give null.
        val wcdma = cellInfo?.firstOrNull {
            it is CellInfoWcdma
        }
        return wcdma
    }

}
