package device.info

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Keys are not in declaration order: sensorType carries y8.
 */
data class SensorsInfoDataItem(
    @FieldKey("y1") private val sensorMaximumRange: Float,
    @FieldKey("y2") private val sensorName: String,
    @FieldKey("y3") private val sensorPower: Float,
    @FieldKey("y4") private val sensorResolution: Float,
    @FieldKey("y8") private val sensorType: Int,
    @FieldKey("y5") private val sensorVendor: String,
    @FieldKey("y6") private val sensorVersion: Int
)
