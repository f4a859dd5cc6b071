package tm.location

import location.LocationTracker
import app.messages.ErrorInfo2

class LocationPermissionLambda(
    private val locator: LocationTracker
) : (ErrorInfo2) -> Unit {
    /**
     * Forwards a location permission failure to the locator's error handling.
     */
    override fun invoke(error: ErrorInfo2) {
        locator.addEvent(error)
    }
}
