package device.info

import com.google.gson.annotations.SerializedName

/**
 * Both times are Long values. All four fields are required and none has a default.
 */
data class RunningServicesInfoDataItem(

    /**
     * Running service active since time.
     */
    @field:SerializedName("x1")
    val runningServiceActiveSince: Long,

    /**
     * Running service last activity time.
     */
    @field:SerializedName("x2")
    val runningServiceLastActivityTime: Long,

    /**
     * Running service package name.
     */
    @field:SerializedName("x3")
    val runningServicePackageName: String,

    /**
     * Running service process name.
     */
    @field:SerializedName("x4")
    val runningServiceProcessName: String
)
