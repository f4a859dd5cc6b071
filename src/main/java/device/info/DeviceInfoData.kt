package device.info

import j8.b_2

/**
 * isDeviceIdGenerated defaults to true, so a caller that omits it reports the device ID as
 * generated.
 */
data class DeviceInfoData(

    /**
     * Application Android ID.
     */
    @field:b_2("s1")
    val androidId: String,

    /**
     * Application Device ID.
     */
    @field:b_2("s2")
    val deviceId: String,

    /**
     * Display height.
     */
    @field:b_2("s3")
    val displayHeight: Int,

    /**
     * Display width.
     */
    @field:b_2("s4")
    val displayWidth: Int,

    /**
     * Device density in dots per inch.
     */
    @field:b_2("s5")
    val dpi: Float,

    /**
     * Number of processors.
     */
    @field:b_2("s6")
    val numberOfProcessors: Int,

    @field:b_2("s7")
    val isDeviceIdGenerated: Boolean = true
)
