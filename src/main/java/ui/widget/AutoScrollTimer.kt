package ui.widget

import android.os.Looper
import app.binding.tabs.CallbackHandler

/**
 * Steps a pager automatically: each message 1 on [handler] runs [action] and, unless [paused],
 * queues the next step [intervalMillis] later (CallbackHandler, type 2). A drag pauses it and the
 * next idle state sends message 1 again.
 */
class AutoScrollTimer(val action: () -> Unit) {

    var paused = false

    val intervalMillis = 5000L

    val handler = CallbackHandler(this, Looper.getMainLooper(), 2)
}
