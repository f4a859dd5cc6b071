package sampling

/**
 * One copy of the buffered accelerometer samples, one array per axis plus their timestamps (ns),
 * all of the same length.
 */
class SensorBatch(val x: FloatArray, val y: FloatArray, val z: FloatArray, val timestamps: LongArray)
