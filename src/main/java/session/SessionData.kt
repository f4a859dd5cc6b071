package session

import android.view.KeyEvent
import android.view.MotionEvent
import app.remote.messages.AppComponents
import app.sensing.ProximitySensor
import app.sensing.SensorListener
import app.sensing.TouchGestureListener
import sensor.collect.GestureTarget

/**
 * The input collector of one session, which InputEventCollector creates on the first input event
 * and keeps in SessionState: the accelerometer and gyroscope listeners, the touch listener that
 * receives the session's input events, and the proximity sensor.
 */
class SessionData(
    val components: AppComponents,
    val accelerometer: SensorListener,
    val gyroscope: SensorListener,
    val touches: TouchGestureListener,
    val proximity: ProximitySensor
) : GestureTarget {

    override fun onMotionEvent(event: MotionEvent) = touches.onMotionEvent(event)

    override fun onKeyEvent(event: KeyEvent) = touches.onKeyEvent(event)
}
