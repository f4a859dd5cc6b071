/*
 * Unsubscribes the tracker from every LocationManager update registered with it as listener.
 */
package tm.location

import location.LocationTracker

class RemoveUpdatesLambda(
    private val locator: LocationTracker
) : () -> Unit {
    override fun invoke() {
        locator.locationManager.removeUpdates(locator)
    }
}
