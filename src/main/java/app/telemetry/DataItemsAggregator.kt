package app.telemetry

import app.sensing.SampleRecord
import app.sensing.SensorData

/** Gathers the samples into per-axis lists; the accuracy is that of the newest sample, or null. */
fun DataItemsAggregator(samples: List<SampleRecord>): SensorData =
    SensorData(samples.map { it.x }, samples.map { it.y }, samples.map { it.z }, samples.map { it.t },
        samples.lastOrNull()?.accuracy)
