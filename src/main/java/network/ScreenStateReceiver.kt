package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.timeout.InactivityTimer
import hr.telleza.android.core.ui.CoreUiApplication

/**
 * Hands screen-on and screen-off to the app's inactivity timer (the given one, else the app's):
 * the timer pauses while the screen is off and times out on screen-on once the timeout has passed.
 * Without a timer nothing happens.
 */
class ScreenStateReceiver(private val timer: InactivityTimer? = null) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val inactivityTimer = timer ?: CoreUiApplication.getInstance(context).notifier ?: return
        // The same lock as the timer's timeout handler, so the pause check and the timeout never
        // interleave.
        synchronized(inactivityTimer) {
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                inactivityTimer.paused = true
            } else if (Intent.ACTION_SCREEN_ON == intent.action && inactivityTimer.paused) {
                inactivityTimer.paused = false
                // elapsedRealtime keeps counting while the screen is off; -1 means no activity
                // was recorded.
                if (inactivityTimer.lastActivityTime != -1L &&
                    SystemClock.elapsedRealtime() > inactivityTimer.lastActivityTime + inactivityTimer.timeoutMillis
                ) {
                    inactivityTimer.onTimeout()
                }
            }
        }
    }
}
