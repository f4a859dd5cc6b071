package app.sensor

/**
 * One accelerometer reading: the three axes and the event timestamp in nanoseconds.
 */
class AccelSample(val x: Float, val y: Float, val z: Float, val timestamp: Long)
