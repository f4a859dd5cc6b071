package common

import android.util.Log
import reporting.ThreatMarkLogger

/**
 * Runs a system query that needs a permission the app may not hold: a SecurityException gives the
 * default instead, and is logged when the logger has debug output on.
 */
fun <T> ThreatMarkLogger.runOrDefault(default: T, query: () -> T): T =
    try {
        query()
    } catch (e: SecurityException) {
        if (isDebugEnabled()) Log.w(logTag(), "Permission missing, using $default", e)
        default
    }
