package hr.telleza.android.core.ui.lbs

/**
 * Opening status of a point of interest at the moment it was resolved.
 */
enum class POIItemStatus {
    OPEN,
    CLOSED,
    UNKNOWN
}
