/*
 * Returns the first CDMA entry from the telephony manager's list of all cell infos.
 */
package tm.detect

import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import device.info.DeviceInfoCollector

class CdmaCellInfoFinder(val telephonyHelper: DeviceInfoCollector): () -> CellInfo? {
    override fun invoke(): CellInfo? {
        val cellInfo = telephonyHelper.config().getTelephonyManager().allCellInfo
        // A null list and a list without a CDMA entry both give null.
        val cdma = cellInfo?.firstOrNull {
            it is CellInfoCdma
        }
        return cdma
    }

}
