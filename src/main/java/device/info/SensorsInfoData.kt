package device.info

import com.google.gson.annotations.SerializedName

data class SensorsInfoData(

    /**
     * Sensors.
     */
    @field:SerializedName("y7")
    val sensorsInfo: List<SensorsInfoDataItem>
)
