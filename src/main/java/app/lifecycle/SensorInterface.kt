package app.lifecycle

/** A collector of one sensor type that can be switched on and off. */
interface SensorInterface {
    fun getSensorType(): Int

    fun activate()

    fun deactivate()
}
