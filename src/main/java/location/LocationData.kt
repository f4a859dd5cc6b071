package location

import com.google.gson.annotations.SerializedName

/**
 * Each property is serialized under the short key given by its SerializedName annotation.
 */
data class LocationData(
    @SerializedName("n28") private val locationStartTime: Long,
    @SerializedName("n27") private val locationEndTime: Long,
    @SerializedName("n24") private val lastGpsLocation: LocationItem, // GPS location data
    @SerializedName("n25") private val lastNetworkLocation: LocationItem, // Network location data
    @SerializedName("n26") private val locationDataItems: List<LocationItem>
)
