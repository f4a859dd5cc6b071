/*
 * Counts events in a sliding ten-second window of uptime timestamps and prunes old ones on each
 * read.
 */
package app.sensor

import android.os.SystemClock
import app.bridge.BridgeBase
import app.remote.messages.AppComponents
import java.util.LinkedList

class RecentEventCounter(bridge: AppComponents) : BridgeBase(bridge)
{
    val timestamps = LinkedList<Long>()

    // Drops timestamps older than 10 seconds and returns how many remain
    override fun getValue(): Any
    {
        synchronized(this)
        {
            val since = SystemClock.uptimeMillis() - 10000
            // Assumes oldest first: at 25000, since is 15000, so [12000, 14000, 16000] loses two
            // and 1 is returned.
            while (timestamps.isNotEmpty() && timestamps.first < since) { timestamps.removeFirst() }
            return timestamps.size
        }
    }
}
