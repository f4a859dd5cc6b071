package sensor.collect

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.bridge.BridgeBase
import app.remote.messages.AppComponents
import app.sensing.SampleRecord
import app.util.HashUtils

/**
 * Listens to one sensor of the device and keeps the samples that the subclass makes of its events.
 */
abstract class SensorDataCollector(bridge: AppComponents) : BridgeBase(bridge), SensorEventListener {

    /** Samples gathered since the start; locked with the collector. */
    @JvmField
    val samples = ArrayList<SampleRecord>()

    abstract fun getSensorType(): Int

    abstract fun isValidArgs(vararg arguments: Any): Boolean

    abstract fun execute(arguments: Array<out Any?>): Any?

    abstract fun expectedArgCount(): Int

    abstract fun toSample(event: SensorEvent): SampleRecord?

    /** Registers for the sensor; false when the device has no such sensor. */
    fun startSensor(): Any {
        val manager = config().appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor: Sensor = manager.getDefaultSensor(getSensorType()) ?: return false
        return manager.registerListener(this, sensor, HashUtils.samplingPeriod(sensor))
    }

    override fun onSensorChanged(event: SensorEvent) {
        val sample = toSample(event) ?: return
        synchronized(this) { samples.add(sample) }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
