package app.sensing

import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import app.bridge.BridgeBase
import app.remote.messages.AppComponents
import sensor.collect.GestureTarget

/**
 * Records the session's input: each touch event as a gesture (its action and time) and as a motion
 * (with position, tool and pressure), and each key event; its value is the interaction with the
 * keyboard (input method) in use.
 */
class TouchGestureListener(bridge: AppComponents) : BridgeBase(bridge), GestureTarget {

    private val gestures = ArrayList<GestureInternal>()
    private val motions = ArrayList<MotionInternal>()
    private val keys = ArrayList<KeyInternal>()

    override fun onMotionEvent(event: MotionEvent) {
        val action = MotionEvent.actionToString(event.actionMasked)
        val motion = MotionInternal(action, event.x, event.y, MotionEvent.toolTypeToString(event.getToolType(0)),
            event.pressure, event.downTime, event.eventTime)
        synchronized(this) {
            gestures.add(GestureInternal(event.eventTime, action))
            motions.add(motion)
        }
    }

    override fun onKeyEvent(event: KeyEvent) {
        val action = when (event.action) {
            KeyEvent.ACTION_DOWN -> "ACTION_DOWN"
            KeyEvent.ACTION_UP -> "ACTION_UP"
            else -> "ACTION_MULTIPLE"
        }
        val key = KeyInternal(event.downTime, event.eventTime, action, KeyEvent.keyCodeToString(event.keyCode))
        synchronized(this) { keys.add(key) }
    }

    override fun getValue(): InteractionData = synchronized(this) {
        InteractionData(
            Settings.Secure.getString(config().appContext.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD).orEmpty(),
            KeysData(keys.map { it.action }, keys.map { it.code }, keys.map { it.downTime }, keys.map { it.eventTime }),
            GesturesData(gestures.map { it.action }, gestures.map { it.eventTime }),
            MotionsData(motions.map { it.action }, motions.map { it.x }, motions.map { it.y }, motions.map { it.toolType },
                motions.map { it.pressure }, motions.map { it.downTime }, motions.map { it.eventTime }))
    }
}
