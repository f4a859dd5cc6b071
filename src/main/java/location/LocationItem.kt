package location

/** One location fix: coordinates in degrees and its time in milliseconds. */
data class LocationItem(
    val latitude: Double,
    val longitude: Double,
    val time: Long,
)
