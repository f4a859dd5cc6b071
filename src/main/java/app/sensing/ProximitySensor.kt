package app.sensing

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.bridge.BridgeBase
import app.remote.messages.AppComponents

/** Keeps the last distance that the proximity sensor reported, null until it reports one. */
class ProximitySensor(bridge: AppComponents) : BridgeBase(bridge), SensorEventListener {

    @Volatile
    private var distance: Float? = null

    override fun getValue(): Float? = distance

    override fun onSensorChanged(event: SensorEvent) {
        distance = event.values[0]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
