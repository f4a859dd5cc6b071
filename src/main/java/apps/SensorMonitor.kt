package apps

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * One registered sensor: the listener registered with sensorManager at samplingPeriod, handing
 * each reading to callback. Accuracy changes are not used.
 */
class SensorMonitor(
    val sensorManager: SensorManager,
    val sensor: Sensor,
    val samplingPeriod: Int,
    private val callback: (SensorEvent) -> Unit,
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        callback(event)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}
