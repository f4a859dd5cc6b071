/*
 * Turns buffered accelerometer samples into an AccelerometerResult. getValue copies the samples
 * into per-axis arrays under this object's lock, then runs SpectrumCombineTask on that copy and
 * blocks until it finishes. The result is optionally logged line by line and then returned.
 */
package app.sensor

import tm.spectrum.SpectrumCombineTask
import android.util.Log
import app.action.AppUtils
import app.bridge.BridgeBase
import app.messages.LogTags
import app.remote.messages.AppComponents
import kotlinx.coroutines.runBlocking
import sampling.SensorBatch
import java.util.LinkedList

class AccelerometerProcessor(bridge: AppComponents) : BridgeBase(bridge)
{
    val sampleCount = 200
    val fftSize = 256
    val channels = 2
    val samples = LinkedList<AccelSample>()
    val smoother = Triple(50L, 1L, 3)

    override fun getValue(): Any
    {
        // Copy the buffered samples into per-axis arrays while holding the lock
        val result = synchronized(this)
        {
            val arrays = SensorBatch(
                FloatArray(samples.count()) { 0.0F },
                FloatArray(samples.count()) { 0.0F },
                FloatArray(samples.count()) { 0.0F },
                LongArray(samples.count()) { 0L }
            )

            samples.forEachIndexed { index, element ->
                arrays.x[index] = element.x
                arrays.y[index] = element.y
                arrays.z[index] = element.z
                arrays.timestamps[index] = element.timestamp
            }

            arrays
        }

        // runBlocking holds the calling thread until the task returns, and the lock has already
        // been released by then.
        val processed: AccelerometerResult = runBlocking { SpectrumCombineTask(this@AccelerometerProcessor, result).run() }

        if(AppUtils.enabled)
        {
            val tag = LogTags.tagOf(this)
            // When logging is enabled, orientation must hold at least three entries.
            val message = "Human activity accelerometer processing. Energy: ${processed.energy}; Freq: ${processed.frequency}" + "; Length: ${processed.length}, Orientation: ${processed.orientation[0]},${processed.orientation[1]},${processed.orientation[2]}; Spectrogram length: ${processed.spectrum.size}"
            for (line in message.lines())
            {
                Log.d(tag, line)
            }
        }

        return processed
    }
}
