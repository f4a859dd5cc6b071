package app.sensing

/** One sensor reading: the three axes rounded, the time in milliseconds and the sensor's accuracy. */
class SampleRecord(val x: Float, val y: Float, val z: Float, val t: Long, val accuracy: Int)
