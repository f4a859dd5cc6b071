package notification

import android.net.Uri

/**
 * A received push message: the shown title, body and picture, and the data the app acts on.
 */
data class NotificationMessage(
    val title: String?,
    val body: String?,
    val imageUrl: Uri?,
    val data: Map<String, String>
)
