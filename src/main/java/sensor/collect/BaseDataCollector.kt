package sensor.collect

import app.bridge.BridgeBase
import app.remote.messages.AppComponents

/**
 * A collector that gathers samples between a start and a stop. The subclass checks and applies its
 * start arguments, or starts with its defaults.
 */
abstract class BaseDataCollector<T>(bridge: AppComponents) : BridgeBase(bridge) {

    /** Samples gathered since the start; subclasses lock the collector while touching them. */
    @JvmField
    val samples = ArrayList<T>()

    @JvmField
    var startTime = -1L

    @JvmField
    var stopTime = -1L

    abstract fun validate(vararg args: Any?): Boolean

    abstract fun invokeStart(args: Array<out Any?>): Any?

    abstract fun startSensor(): Any

    abstract fun expectedArgCount(): Int

    abstract fun stopUpdates()
}
