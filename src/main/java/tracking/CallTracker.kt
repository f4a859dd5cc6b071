package tracking

import android.util.Log
import reporting.ThreatMarkLogger

/**
 * Runs one call of the fraud SDK under its readable label. The label is logged when the owner has
 * debug output on; what the call throws reaches the caller unchanged.
 */
object CallTracker {

    @JvmStatic
    fun <T> track(owner: ThreatMarkLogger, label: String, call: () -> T): T {
        if (owner.isDebugEnabled()) {
            Log.d(owner.logTag(), label)
        }
        return call()
    }
}
