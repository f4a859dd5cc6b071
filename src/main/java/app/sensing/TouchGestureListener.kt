package app.sensing

import android.view.KeyEvent
import android.view.MotionEvent
import app.bridge.BridgeBase
import app.remote.messages.AppComponents
import sensor.collect.GestureTarget

/** Records the action and time of each touch event of the session; key events are not gestures. */
class TouchGestureListener(bridge: AppComponents) : BridgeBase(bridge), GestureTarget {

    private val gestures = ArrayList<GestureInternal>()

    override fun onMotionEvent(event: MotionEvent) {
        val gesture = GestureInternal(event.eventTime, MotionEvent.actionToString(event.actionMasked))
        synchronized(this) { gestures.add(gesture) }
    }

    override fun onKeyEvent(event: KeyEvent) {}

    override fun getValue(): GesturesData = synchronized(this) {
        GesturesData(gestures.map { it.action }, gestures.map { it.eventTime })
    }
}
