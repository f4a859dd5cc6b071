/*
 * Returns the telephony manager's NAI when hasNai allows it and the value is non-null, otherwise
 * "unknown".
 */
package tm.detect

import adapters.BindingAdapters
import device.info.DeviceInfoCollector

class NaiReader(val telephonyHelper: DeviceInfoCollector): () -> String {
    override fun invoke(): String {
        return if(BindingAdapters.hasNai())  telephonyHelper.config().getTelephonyManager().nai ?: "unknown" else "unknown"
    }

}
