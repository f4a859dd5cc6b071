/*
 * Names the telephony manager's current network type through
 * DeviceInfoCollector.getNetworkTypeName; unlike the data network reader, no BindingAdapters check
 * comes first.
 */
package tm.detect

import device.info.DeviceInfoCollector

class NetworkTypeReader(val telephonyHelper: DeviceInfoCollector): () -> String {
    override fun invoke(): String {
        return DeviceInfoCollector.getNetworkTypeName(
            telephonyHelper,
            telephonyHelper.config().getTelephonyManager().getNetworkType()
        )

    }

}
