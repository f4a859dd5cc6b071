package device.info

import j8.b_2

data class SensorsInfoData(

    /**
     * Sensors.
     */
    @field:b_2("y7")
    val sensorsInfo: List<SensorsInfoDataItem>
)
