/*
 * Detects inactivity: each resetTimer clears the timed-out flag, records the time and reschedules
 * message 12345 on handler for timeoutMillis (300000 ms, five minutes) later. onTimeout broadcasts
 * timeoutAction locally once per timeout and, when the listener's application has an active key
 * session, marks the timeout and drops that session. A receiver for screen on and off intents is
 * registered on the application context at construction.
 */
package app.timeout

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import app.binding.tabs.CallbackHandler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import hr.telleza.android.core.ui.CoreUiApplication
import network.ScreenStateReceiver

class InactivityTimer(
    context: Context,
    val timeoutListener: TimeoutListener?
) {

    val appContext: Context = context.applicationContext
    val timeoutMillis: Long = 300000L
    val timeoutAction: String = ".EVENT_ON_TIMEOUT"
    /**
     * elapsedRealtime keeps counting during deep sleep and is not affected by wall-clock changes.
     */
    var lastActivityTime: Long = SystemClock.elapsedRealtime()
    var timedOut: Boolean = false
    var paused: Boolean = false
    val handler: CallbackHandler = CallbackHandler(this)

    init {
        val reset = ScreenStateReceiver(this)
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_SCREEN_ON)
        appContext.registerReceiver(reset, filter)
    }

    @Synchronized
    fun onTimeout() {
        // Further calls after the first do nothing until resetTimer clears the flag, so each
        // timeout broadcasts only once.
        if (timedOut) return
        timedOut = true

        val intent = Intent(timeoutAction)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
        timeoutListener?.run {
            // The listener must be the CoreUiApplication; any other listener type throws
            // ClassCastException here.
            val app = this as CoreUiApplication
            if (app.activeKeySession != null) {
                app.cryptoConfig.setTimeoutHappened(true)
                app.setActiveKeySession(null)
            }
        }
    }

    fun resetTimer() {
        synchronized(this) { timedOut = false }
        lastActivityTime = SystemClock.elapsedRealtime()
        // The pending message is removed before a new one is sent, so only one timeout is queued
        // and each reset moves the deadline to now plus 300000 ms.
        handler?.removeMessages(12345)
        handler?.sendEmptyMessageDelayed(12345, timeoutMillis)
    }

}
