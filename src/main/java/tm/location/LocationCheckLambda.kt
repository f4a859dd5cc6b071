/*
 * Error callback that records each ErrorInfo it receives as an event on the shared tracker.
 */
package tm.location

import location.LocationTracker
import app.messages.ErrorInfo

class LocationCheckLambda(
    private val locator: LocationTracker
) : (ErrorInfo) -> Unit {
    override fun invoke(error: ErrorInfo) {
        locator.addEvent(error)
    }
}
