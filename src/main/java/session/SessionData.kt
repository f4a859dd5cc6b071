package session

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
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
 * receives the session's input events, and the proximity sensor. Its sensors start with it and
 * stop when the run ends.
 */
class SessionData(
    val components: AppComponents,
    val accelerometer: SensorListener,
    val gyroscope: SensorListener,
    val touches: TouchGestureListener,
    val proximity: ProximitySensor
) : GestureTarget {

    private val sensorManager = components.systemServices.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    init {
        accelerometer.startSensor()
        gyroscope.startSensor()
        sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            ?.let { sensorManager.registerListener(proximity, it, SensorManager.SENSOR_DELAY_NORMAL) }
    }

    fun stop() = listOf(accelerometer, gyroscope, proximity).forEach { sensorManager.unregisterListener(it) }

    override fun onMotionEvent(event: MotionEvent) = touches.onMotionEvent(event)

    override fun onKeyEvent(event: KeyEvent) = touches.onKeyEvent(event)
}
