/*
 * Callable that subscribes the tracker as listener for GPS updates on the given looper, with
 * minTime and minDistance as the update thresholds.
 */
package tm.location

import android.location.LocationManager
import android.os.Looper
import location.LocationTracker

class GpsUpdatesLambda(
    private val locator: LocationTracker,
    private val minTime: Long,
    private val minDistance: Float,
    private val looper: Looper

) : () -> Unit {
    override fun invoke() {
        // The request is made only when the manager lists a GPS provider; otherwise invoking does
        // nothing.
        if (locator.locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)) {
            locator.locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                minTime, minDistance, locator, looper
            )
        }
    }
}
