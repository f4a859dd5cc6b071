/*
 * Pairs an AppComponents source with an optional accelerometer processor and recent-event counter,
 * both null until assigned.
 */
package app.bridge

import app.remote.messages.AppComponents
import app.sensor.AccelerometerProcessor
import app.sensor.RecentEventCounter

class BridgeHandle(val source: AppComponents) {
    var handler: AccelerometerProcessor? = null
    var counter: RecentEventCounter? = null
}
