package device.info

import j8.b_2

/**
 * batteryChargeType holds one of the collector's strings: "ac", "usb" or "none".
 */
data class BatteryInfoData(

    /**
     * Battery percentage.
     */
    @field:b_2("r33")
    val batteryPercentage: Float,

    /**
     * Battery charge type.
     */
    @field:b_2("r31")
    val batteryChargeType: String,

    /**
     * Whether the battery is charging or not.
     */
    @field:b_2("r34")
    val isBatteryCharging: Boolean,

    /**
     * Last battery charging time.
     */
    @field:b_2("r32")
    val batteryLastChargingTime: Long,
)
