package device.info

import com.google.gson.annotations.SerializedName

/**
 * batteryChargeType holds one of the collector's strings: "ac", "usb" or "none".
 */
data class BatteryInfoData(

    /**
     * Battery percentage.
     */
    @field:SerializedName("r33")
    val batteryPercentage: Float,

    /**
     * Battery charge type.
     */
    @field:SerializedName("r31")
    val batteryChargeType: String,

    /**
     * Whether the battery is charging or not.
     */
    @field:SerializedName("r34")
    val isBatteryCharging: Boolean,

    /**
     * Last battery charging time.
     */
    @field:SerializedName("r32")
    val batteryLastChargingTime: Long,
)
