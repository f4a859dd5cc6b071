/*
 * Checks and reports app permissions. isPermissionGranted asks the context repository, but
 * location permissions read as denied when useTmLocation is set. reportMissingPermissions logs the
 * missing names in debug builds, builds an ErrorInfo and hands it to the caller.
 */
package app.connection

import android.Manifest
import android.util.Log
import reporting.ErrorReporting
import reporting.ThreatMarkLogger
import app.messages.ErrorInfo
import app.messages.LogTags
import app.remote.messages.ContextRepository
import config.BuildConfig
import permission.hasPermission

class PermissionManager(
    val contextRepository: ContextRepository,
    val useTmLocation: Boolean
) : ThreatMarkLogger {

    override fun isDebugEnabled(): Boolean = BuildConfig.DEBUG

    override fun logTag(): String = LogTags.tagOf(this)

    fun reportMissingPermissions(
        permissions: List<String>,
        errorBlock: (ErrorInfo) -> Unit,
        fatal: Boolean
    ) {
        // Names are joined with ", ", plus TM_LOCATION when useTmLocation is set, so [A, B] gives
        // "A, B, TM_LOCATION".
        val missing = (if (useTmLocation) permissions + listOf("TM_LOCATION") else permissions)
            .joinToString()
        if (BuildConfig.DEBUG) {
            val tag = LogTags.tagOf(this)
            "Some permissions not granted: $missing".lines().forEach { Log.e(tag, it) }
        }
        val errorInfo = ErrorInfo("a105", missing)
        // Only fatal cases are queued for error reporting; errorBlock runs either way.
        if (fatal) ErrorReporting.queue.items.add(errorInfo)
        errorBlock(errorInfo)
    }

    /**
     * With useTmLocation, every permission in locationPermissions reads as not granted, whatever
     * the system says.
     */
    fun isPermissionGranted(permission: String): Boolean =
        if (useTmLocation && locationPermissions.contains(permission)) false
        else contextRepository.hasPermission(permission)

    companion object {
        /** The permissions that give the app the device's location. */
        val locationPermissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )
    }

}
