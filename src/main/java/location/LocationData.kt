package location

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Each property is serialized under the short key given by its FieldKey annotation.
 */
data class LocationData(
    @FieldKey("n28") private val locationStartTime: Long,
    @FieldKey("n27") private val locationEndTime: Long,
    @FieldKey("n24") private val lastGpsLocation: LocationItem, // GPS location data
    @FieldKey("n25") private val lastNetworkLocation: LocationItem, // Network location data
    @FieldKey("n26") private val locationDataItems: List<LocationItem>
)
