/*
 * Bridges one Android sensor type into the collector. toSample turns each SensorEvent into a
 * SampleRecord of rounded x, y and z values, a millisecond timestamp and the accuracy. getValue
 * hands the collected samples to DataItemsAggregator while holding this instance's lock. activate
 * and deactivate flip the flag that toSample checks, and execute casts its first argument to Int
 * and starts the sensor.
 */
package app.sensing

import android.hardware.SensorEvent
import app.lifecycle.SensorInterface
import app.remote.messages.AppComponents
import app.telemetry.DataItemsAggregator
import sensor.collect.SensorDataCollector
import app.util.HashUtils

class SensorListener(
    bridge: AppComponents,
    private val sensorType: Int
) : SensorDataCollector(bridge), SensorInterface {

    private val recordingEnabled = true
    private var active = false

    override fun getSensorType(): Int {
        return sensorType
    }

    override fun deactivate() {
        active = false
    }

    override fun activate() {
        active = true
    }

    override fun getValue(): SensorData? {
        // Locks on this instance while samples is read and passed on.
        synchronized(this) {
            return DataItemsAggregator(samples) as SensorData?
        }
    }

    override fun isValidArgs(vararg arguments: Any): Boolean {
        // Only the first argument is checked; an empty argument array makes the index access
        // throw.
        return arguments[0] is Int;
    }

    override fun execute(arguments: Array<out Any?>): Any? {
        arguments[0] as Int

        return startSensor()
    }

    override fun expectedArgCount(): Int {
        return 1
    }

    override fun toSample(event: SensorEvent): SampleRecord? {

        // Events are dropped while the flag is set
        if (this.recordingEnabled && this.active) {
            // Because recordingEnabled is always true, this returns null exactly when active is
            // true.
            return null
        }
        val x = HashUtils.round(event.values[0])
        val y = HashUtils.round(event.values[1])
        val z = HashUtils.round(event.values[2])
        // SensorEvent.timestamp is in nanoseconds, so dividing by 1,000,000 gives whole
        // milliseconds; for example, 1,500,000,000 ns becomes 1500.
        val t = event.timestamp / 1000000
        val accuracy = event.accuracy
        return SampleRecord(x, y, z, t, accuracy)
    }
}
