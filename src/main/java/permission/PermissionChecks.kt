package permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.remote.messages.ContextRepository

/** True when the app holds the runtime permission. */
fun ContextRepository.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
