/*
 * Forwards the newest location of each fused-provider batch to the tracker's updateLocation.
 */
package app.lbs

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class LocationUpdateCallback(private val tracker: LocationTracker) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        tracker.updateLocation(locationResult.lastLocation)
    }
}
