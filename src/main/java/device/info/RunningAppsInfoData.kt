package device.info

import j8.b_2

/**
 * This is a single-field wrapper around the list of RunningAppInfoItem entries.
 */
data class RunningAppsInfoData(
    @b_2("w6") val runningApps: List<RunningAppInfoItem>,
)
