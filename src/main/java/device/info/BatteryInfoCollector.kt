package device.info

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.Log
import app.action.AppUtils
import app.bridge.BridgeBase
import app.messages.LogTags
import app.remote.messages.AppComponents
import app.util.HashUtils

/**
 * Collects battery information using [BatteryManager] and [Intent].
 */
class BatteryInfoCollector(bridge: AppComponents) : BridgeBase(bridge) {

    // Declares whether the battery is charging or not.
    var isCharging = false

    // Declares whether the battery is charging via usb or not.
    var isUsbPowered = false

    // Declares whether the battery is charging via AC charger or not.
    var isAcPowered = false

    // Stores the battery percentage.
    var batteryLevel = 0f

    /**
     * @return An object of [BatteryInfoData].
     */
    override fun getValue(): BatteryInfoData {
        // Build intent to detect the battery status.
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        // Return [Intent] that contains the battery status.
        val batteryIntent: Intent? =
            config().appContext.applicationContext.registerReceiver(null, intentFilter)

        // The [Intent] may be null, so it is only read when present.
        batteryIntent?.let {
            // The service status is one of the following contants declared
            // in the [BatteryManager] class ([BatteryManager.BATTERY_STATUS_CHARGING],
            // [BatteryManager.BATTERY_STATUS_DISCHARGING] or
            // [BatteryManager.BATTERY_STATUS_FULL]) returned as int value.
            val status = it.getIntExtra(BatteryManager.EXTRA_STATUS, -1)

            // Check whether the battery is charging or not using the above status.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL

            // The charge plug type is one of the following contants declared
            // in the [BatteryManager] class ([BatteryManager.BATTERY_PLUGGED_AC],
            // [BatteryManager.BATTERY_PLUGGED_USB] or
            // [BatteryManager.BATTERY_PLUGGED_WIRELESS]) returned as int value.
            val chargeType = it.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

            // Check whether the battery is charging via USB using the above
            // charge plug type.
            isUsbPowered = chargeType == BatteryManager.BATTERY_PLUGGED_USB

            // Check whether the battery is charging via AC Charger using the above
            // charge plug type.
            isAcPowered = chargeType == BatteryManager.BATTERY_PLUGGED_AC

            // Get the battery percentage using battery levels.
            val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // A missing extra reads as -1. Level 45 with scale 100 gives 45, and scale 50 gives
            // 90. If both extras are missing, -100 / -1 gives 100. A scale of 0 gives Infinity or
            // NaN rather than an exception.
            batteryLevel = HashUtils.round((level * 100).toFloat() / scale)
        } ?: run {
            // The fields are not reset here, so a null intent returns the previous reading, or the
            // initial false and 0 values.
            if (AppUtils.enabled) {
                val tag = LogTags.tag(this)
                "Battery status intent is null.".lines().forEach { line -> Log.e(tag, line) }
            }
        }

        // Build info object.
        val info = BatteryInfoData(
            batteryPercentage = batteryLevel,
            batteryChargeType = when {
                // Both flags come from the same plug value, so at most one is true. Wireless
                // charging and unplugged both fall through to "none".
                isAcPowered -> "ac"
                isUsbPowered -> "usb"
                else -> "none"
            },
            isBatteryCharging = isCharging,
            batteryLastChargingTime = lastChargingTime
        )

        // isBatteryCharging is also true when the status is full, not only while it is charging.
        return info
    }

    /**
     * lastChargingTime is shared by all instances and stays -1 until something assigns it. This
     * class only reads it.
     */
    companion object {
        // Last battery charging time.
        @JvmField
        var lastChargingTime: Long = -1L
    }
}
