package app.bootstrap

import android.hardware.SensorEvent
import app.sensor.AccelSample
import app.sensor.AccelerometerProcessor

/** Hands each accelerometer reading to the processor, which keeps its latest sampleCount readings. */
class AccelerometerCallback(private val processor: AccelerometerProcessor) : (SensorEvent) -> Unit {
    override fun invoke(event: SensorEvent) {
        synchronized(processor) {
            processor.samples.add(AccelSample(event.values[0], event.values[1], event.values[2], event.timestamp))
            if (processor.samples.size > processor.sampleCount) processor.samples.removeFirst()
        }
    }
}
