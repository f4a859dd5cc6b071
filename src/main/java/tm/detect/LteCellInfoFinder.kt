/*
 * Returns the first LTE entry from the telephony manager's list of all cell infos.
 */
package tm.detect

import android.telephony.CellInfo
import android.telephony.CellInfoLte
import device.info.DeviceInfoCollector

class LteCellInfoFinder(val telephonyHelper: DeviceInfoCollector): () -> CellInfo? {
    override fun invoke(): CellInfo? {
        val cellInfo = telephonyHelper.config().getTelephonyManager().allCellInfo
        // A null list and a list without an LTE entry both give null.
        val lte = cellInfo?.firstOrNull {
            it is CellInfoLte
        }
        return lte
    }

}
