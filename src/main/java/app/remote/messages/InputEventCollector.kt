/*
 * Passes each input event to a SessionData collector, which is created on first use from the
 * session components and stored in SessionState so later events reuse it. Motion and key events go
 * to the collector, and any other type is only logged. A RecentEventCounter, created the same way
 * on BridgeHandle, keeps the times of touch-down events. Under a lock on the counter, it trims
 * those times to the last 10 seconds of uptime.
 */
package app.remote.messages

import android.os.SystemClock
import android.util.Log
import android.view.InputEvent
import android.view.KeyEvent
import android.view.MotionEvent
import app.bridge.BridgeHandle
import app.bridge3.SessionState
import reporting.ThreatMarkLogger
import app.messages.LogTags
import app.sensing.ProximitySensor
import app.sensing.SensorListener
import app.sensing.TouchGestureListener
import app.sensor.RecentEventCounter
import com.beltetra.mobile.android.api.domain.InputEventListener
import app.action.AppUtils
import sensor.collect.GestureTarget
import session.SessionData

/**
 * Collector for input events (touches, keys).
 */

class InputEventCollector(
        dataBuffersProvider: BridgeHandle,
        streamCollectorsProvider: SessionState)
    : InputEventListener, ThreatMarkLogger {

    /** Touch buffers provider.  */
    val dataBuffers = dataBuffersProvider

    /** Collectors provider.  */
    val streamCollectors: SessionState = streamCollectorsProvider

    override fun logTag(): String {
        return LogTags.tagOf(this)
    }

    override fun isDebugEnabled(): Boolean {
        return AppUtils.enabled
    }

    override fun onNewInputEvent(event: InputEvent) {
        // Create the collector on first use.
        var collector = streamCollectors.collector
        if (collector == null) {
            val components = streamCollectors.components
            collector = SessionData(components,
                    SensorListener(components, 1),
                    SensorListener(streamCollectors.components, 4),
                    TouchGestureListener(streamCollectors.components),
                    ProximitySensor(streamCollectors.components))
            streamCollectors.collector = collector
        }

        // Pass to collectors.
        for (s in listOf<GestureTarget>(collector)) {
            // Only MotionEvent and KeyEvent are forwarded; anything else reaches the collector in
            // no form.
            when (event) {

                is MotionEvent -> {
                    s.onMotionEvent(event)
                }
                is KeyEvent -> {
                    s.onKeyEvent(event)
                }
                else -> {
                    if (AppUtils.enabled) {
                        val tag = LogTags.tagOf(this)
                        "Unknown InputEvent instance: $event.".lines().forEach { Log.w(tag, it) }
                    }
                }
            }
        }

        // Push events to counter.
        var counter = dataBuffers.counter
        if (counter == null) {
            counter = RecentEventCounter(dataBuffers.source)
            dataBuffers.counter = counter
        }
        // Synchronize to ensure remove-add sequence.
        synchronized(counter) {
            // Only ACTION_DOWN changes the queue; other events take the lock and leave it
            // untouched.
            if (event is MotionEvent && event.action == MotionEvent.ACTION_DOWN) {
                // Add event to queue.
                val timestamps = counter.timestamps
                // eventTime shares the uptimeMillis time base, so it compares directly with the
                // threshold below.
                timestamps.add(event.eventTime)
                // Remove entries older than 10 seconds.
                val threshold = SystemClock.uptimeMillis() - 10000
                // For example, at uptime 50000 the threshold is 40000: with entries 38000, 41000,
                // 49000, the 38000 is removed and the loop stops at 41000. Stopping at the first
                // entry inside the window assumes that times were added in increasing order.
                while (!timestamps.isEmpty()) {
                    if (timestamps.first >= threshold) {
                        break
                    }
                    timestamps.remove()
                }
            }
        }
    }
}
