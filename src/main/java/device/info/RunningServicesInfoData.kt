package device.info

import j8.b_2

/**
 * Wraps all running services under the single key x5. The list may be empty.
 */
data class RunningServicesInfoData(

    /**
     * Running services.
     */
    @field:b_2("x5")
    val runningServices: List<RunningServicesInfoDataItem>
)
