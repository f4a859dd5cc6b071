package device.info

import com.google.gson.annotations.SerializedName

/**
 * Wraps all running services under the single key x5. The list may be empty.
 */
data class RunningServicesInfoData(

    /**
     * Running services.
     */
    @field:SerializedName("x5")
    val runningServices: List<RunningServicesInfoDataItem>
)
