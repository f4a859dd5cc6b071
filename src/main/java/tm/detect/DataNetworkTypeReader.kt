/*
 * Names the current data network type by passing the telephony manager's value to
 * DeviceInfoCollector.getNetworkTypeName.
 */
package tm.detect

import adapters.BindingAdapters
import device.info.DeviceInfoCollector

class DataNetworkTypeReader(val telephonyHelper: DeviceInfoCollector): () -> String {
    override fun invoke(): String {
        // When hasDataNetworkType is false, the telephony manager is never queried and "unknown"
        // is returned.
        return if(BindingAdapters.hasDataNetworkType()) {
            DeviceInfoCollector.getNetworkTypeName(
            telephonyHelper,
                telephonyHelper.config().getTelephonyManager().getDataNetworkType()
            )
        }
        else "unknown"
    }

}
