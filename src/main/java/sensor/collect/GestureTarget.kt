package sensor.collect

import android.view.KeyEvent
import android.view.MotionEvent

/** Receives the touch and key events that InputEventCollector passes on. */
interface GestureTarget {
    fun onMotionEvent(event: MotionEvent)

    fun onKeyEvent(event: KeyEvent)
}
