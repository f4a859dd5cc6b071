package tm.location

import android.location.LocationManager
import location.LocationData
import location.LocationItem
import location.LocationTracker
import app.util.HashUtils

/**
 * Builds a LocationData snapshot. It first refreshes the stored GPS and network fixes, then wraps
 * them with the given items.
 */
class DataItemsLambda(
    private val locator: LocationTracker
) : (List<LocationItem>) -> LocationData {
    override fun invoke(dataItems: List<LocationItem>): LocationData {
        // The GPS fix requires the fine-location check. On failure the error is reported and the
        // stored fix is kept.
        HashUtils.withAccessFineLocationPermissionCheck(
            locator.context, Unit,
            onSuccess = {
                val last = locator.locationManager.getLastKnownLocation(
                    LocationManager.GPS_PROVIDER
                )
                locator.lastGpsLocation = LocationTracker.isBetterLocation(
                        locator, last, locator.lastGpsLocation
                )
            },
            onFailure = { locator.handleError(this) }
        )
        HashUtils.withLocationPermissionCheck(
            locator.context, Unit,
            onSuccess = {
                val last = locator.locationManager.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER
                )
                locator.lastNetworkLocation = LocationTracker.isBetterLocation(
                    locator, last, locator.lastNetworkLocation
                )
            },
            onFailure = { locator.handleError(this) }
        )
        // This reads the stored fields after both refreshes, so a failed check still yields the
        // previously stored fix.
        val lastGpsLocation = LocationTracker.toLocationItem(locator.lastGpsLocation)
        val lastNetworkLocation = LocationTracker.toLocationItem(locator.lastNetworkLocation)
        // toList makes a new list, so later changes to the caller's list do not alter this result.
        return LocationData(
            locator.startTime,
            locator.stopTime,
            lastGpsLocation,
            lastNetworkLocation,
            dataItems.toList()
        )
    }
}
