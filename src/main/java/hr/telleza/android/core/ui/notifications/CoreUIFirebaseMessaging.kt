/*
 * Turns each incoming push message into a system notification and stores refreshed push tokens. A
 * message whose data holds a "jsonWebToken" key is shown only when it also carries "jwtType", and
 * its data entries travel as extras to StartActivity. Any other message goes through
 * showNotification with data["type"] and that method's default intent. onNewToken passes the token
 * to NotificationUtils.setPushRegId.
 */
package hr.telleza.android.core.ui.notifications

import android.app.PendingIntent
import android.content.Intent
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import hr.telleza.android.core.ui.prelogin.StartActivity
import logging.Logger
import notification.NotificationMessage

internal class CoreUIFirebaseMessaging : FirebaseMessagingService() {
  override fun onMessageReceived(message: RemoteMessage) {
    Logger.log("Notification received")
    // The shared counter gives each PendingIntent its own request code, so one notification's
    // extras do not replace another's.
    val requestCodeCounter = NotificationUtils.requestCodeCounter
    val notification = NotificationMessage(
      title = message.notification?.title,
      body = message.notification?.body,
      imageUrl = message.notification?.imageUrl,
      data = message.data
    )
    if (notification.data.containsKey("jsonWebToken")) {
      val jwtType = notification.data["jwtType"]
      // Without "jwtType" no notification is shown.
      if (jwtType != null) {
        val jwtParams: List<Pair<String, String>> = notification.data.entries.mapNotNull {
          // Entries with an empty key or value are dropped before they become Bundle extras.
          if (it.key.isNotEmpty() && it.value.isNotEmpty()) {
            it.toPair()
          } else null
        }
        val defaultIntent = Intent(this, StartActivity::class.java).apply {
          putExtras(bundleOf(*jwtParams.toTypedArray()))
        }
        // jwtType goes into the deepLinkUrl parameter, which only forms the group key, and the id
        // default takes the next counter value after the request code above.
        NotificationUtils.showNotification(
          context = this,
          message = notification,
          jwtType,
          defaultIntent = PendingIntent.getActivity(
            this,
            requestCodeCounter.getAndIncrement(),
            defaultIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
          )
        )
      }
    } else {
      NotificationUtils.showNotification(
        context = this,
        message = notification,
        notification.data["type"]
      )
    }
  }

  override fun onNewToken(token: String) {
    NotificationUtils.setPushRegId(applicationContext, token)
  }
}
