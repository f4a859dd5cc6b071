package permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.connection.PermissionManager
import app.messages.ErrorInfo
import app.remote.messages.ContextRepository

/** True when the app holds the runtime permission. */
fun ContextRepository.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Runs block when every permission is granted. Otherwise the missing ones are reported to
 * errorBlock (not to the shared error list) and the default is returned.
 */
fun <T> PermissionManager.withAllPermissions(
    permissions: List<String>, default: T, block: () -> T, errorBlock: (ErrorInfo) -> Unit
): T {
    val missing = permissions.filterNot { isPermissionGranted(it) }
    if (missing.isEmpty()) return block()
    reportMissingPermissions(missing, errorBlock, false)
    return default
}

fun <T> PermissionManager.withNetworkStatePermission(default: T, block: () -> T, errorBlock: (ErrorInfo) -> Unit): T =
    withAllPermissions(listOf(Manifest.permission.ACCESS_NETWORK_STATE), default, block, errorBlock)

fun <T> PermissionManager.withInternetPermission(default: T, block: () -> T, errorBlock: (ErrorInfo) -> Unit): T =
    withAllPermissions(listOf(Manifest.permission.INTERNET), default, block, errorBlock)

fun <T> PermissionManager.withBluetoothConnectPermission(default: T, block: () -> T, errorBlock: (ErrorInfo) -> Unit): T =
    withAllPermissions(listOf(Manifest.permission.BLUETOOTH_CONNECT), default, block, errorBlock)

fun <T> PermissionManager.withPhoneStatePermission(default: T, block: () -> T, errorBlock: (ErrorInfo) -> Unit): T =
    withAllPermissions(listOf(Manifest.permission.READ_PHONE_STATE), default, block, errorBlock)

fun <T> PermissionManager.withFineLocationPermission(default: T, block: () -> T, errorBlock: (ErrorInfo) -> Unit): T =
    withAllPermissions(listOf(Manifest.permission.ACCESS_FINE_LOCATION), default, block, errorBlock)
