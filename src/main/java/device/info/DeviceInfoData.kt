package device.info

import com.google.gson.annotations.SerializedName

/**
 * isDeviceIdGenerated defaults to true, so a caller that omits it reports the device ID as
 * generated.
 */
data class DeviceInfoData(

    /**
     * Application Android ID.
     */
    @field:SerializedName("s1")
    val androidId: String,

    /**
     * Application Device ID.
     */
    @field:SerializedName("s2")
    val deviceId: String,

    /**
     * Display height.
     */
    @field:SerializedName("s3")
    val displayHeight: Int,

    /**
     * Display width.
     */
    @field:SerializedName("s4")
    val displayWidth: Int,

    /**
     * Device density in dots per inch.
     */
    @field:SerializedName("s5")
    val dpi: Float,

    /**
     * Number of processors.
     */
    @field:SerializedName("s6")
    val numberOfProcessors: Int,

    @field:SerializedName("s7")
    val isDeviceIdGenerated: Boolean = true
)
