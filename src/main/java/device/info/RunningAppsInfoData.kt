/*
 * Wraps the list of running app entries under one short JSON key.
 */
package device.info

import com.google.gson.annotations.SerializedName

data class RunningAppsInfoData(
    @SerializedName("w6") val runningApps: List<RunningAppInfoItem>,
)
