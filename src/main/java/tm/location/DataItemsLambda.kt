/*
 * Builds a LocationData snapshot from the caller's items. Under fine and then coarse location
 * permission, it refreshes the tracker's stored GPS and network fixes from the LocationManager,
 * keeping whichever fix betterLocation picks. It then packages both fixes with the tracker's start
 * and stop times. If a permission check fails, its callback forwards its argument to
 * locator.addEvent.
 */
package tm.location

import android.Manifest
import android.location.LocationManager
import location.LocationData
import location.LocationItem
import location.LocationTracker
import location.LocationTracker.Companion.toLocationItem
import permission.withAllPermissions

class DataItemsLambda(
    private val locator: LocationTracker
) : (List<LocationItem>) -> LocationData {
    override fun invoke(dataItems: List<LocationItem>): LocationData {
        locator.session().withAllPermissions(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION), Unit,
            {
                val last = locator.locationManager.getLastKnownLocation(
                    LocationManager.GPS_PROVIDER
                )
                // Writing the betterLocation result back means the stored field, not the raw
                // reading, is what gets reported below.
                locator.lastGpsLocation = locator.betterLocation(
                        last, locator.lastGpsLocation
                )
            },
            { locator.addEvent(it) }
        )
        locator.session().withAllPermissions(
            listOf(Manifest.permission.ACCESS_COARSE_LOCATION), Unit,
            {
                val last = locator.locationManager.getLastKnownLocation(
                    LocationManager.NETWORK_PROVIDER
                )
                locator.lastNetworkLocation = locator.betterLocation(
                    last, locator.lastNetworkLocation
                )
            },
            { locator.addEvent(it) }
        )
        // Both fields are read after both checks, so a provider whose check failed still reports
        // its previously stored fix.
        val lastGpsLocation = locator.lastGpsLocation.toLocationItem()
        val lastNetworkLocation = locator.lastNetworkLocation.toLocationItem()
        // dataItems.toList() copies the caller's list, so later changes to it do not reach the
        // returned LocationData.
        return LocationData(
            locator.startTime,
            locator.stopTime,
            lastGpsLocation,
            lastNetworkLocation,
            dataItems.toList()
        )
    }
}
