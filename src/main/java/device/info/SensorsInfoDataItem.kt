/*
 * Holds one sensor's properties for Gson, where the SerializedName keys set the JSON names, so
 * sensorType is written as y8.
 */
package device.info

import com.google.gson.annotations.SerializedName

data class SensorsInfoDataItem(
    @SerializedName("y1") private val sensorMaximumRange: Float,
    @SerializedName("y2") private val sensorName: String,
    @SerializedName("y3") private val sensorPower: Float,
    @SerializedName("y4") private val sensorResolution: Float,
    @SerializedName("y8") private val sensorType: Int,
    @SerializedName("y5") private val sensorVendor: String,
    @SerializedName("y6") private val sensorVersion: Int
)
