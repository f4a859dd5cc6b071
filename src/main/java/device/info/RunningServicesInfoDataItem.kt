package device.info

import j8.b_2

/**
 * Both times are Long values. All four fields are required and none has a default.
 */
data class RunningServicesInfoDataItem(

    /**
     * Running service active since time.
     */
    @field:b_2("x1")
    val runningServiceActiveSince: Long,

    /**
     * Running service last activity time.
     */
    @field:b_2("x2")
    val runningServiceLastActivityTime: Long,

    /**
     * Running service package name.
     */
    @field:b_2("x3")
    val runningServicePackageName: String,

    /**
     * Running service process name.
     */
    @field:b_2("x4")
    val runningServiceProcessName: String
)
