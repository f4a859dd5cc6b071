package app.timeout

import android.content.Context

/**
 * Finds the application that holds the inactivity timer.
 */
object AppTimeoutNotifier {
    fun from(context: Context): TimeoutListener = context.applicationContext as TimeoutListener
}
