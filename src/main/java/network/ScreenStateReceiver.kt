package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.binding.tabs.MultiReceiver
import hr.telleza.android.core.ui.CoreUiApplication

/**
 * Hands screen-on and screen-off to the app's inactivity timer, as its own screen receiver
 * (MultiReceiver type 5) does: the timer pauses while the screen is off and times out on
 * screen-on once the timeout has passed. Without a timer nothing happens.
 */
class ScreenStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        CoreUiApplication.getInstance(context).notifier?.let { MultiReceiver(it, 5).onReceive(context, intent) }
    }
}
