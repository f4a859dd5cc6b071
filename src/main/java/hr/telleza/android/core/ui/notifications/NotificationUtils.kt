/*
 * Holds shared notification state and helpers: an AtomicInteger that supplies request codes and
 * notification ids, the stored push registration id, and the builder that posts notifications.
 * setPushRegId saves the token in the app's shared preferences under "fcmRegId", which
 * getPushRegId reads back. It then registers the token on IO coroutines with the backend and with
 * the activation token. showNotification builds an auto-cancelling, grouped notification, adds a
 * downloaded picture when it can, and posts it on a low-importance channel on API 26 and later.
 */
package hr.telleza.android.core.ui.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import application.app
import com.bumptech.glide.Glide
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.auth.CoreUITokenAuthProtocolHandler
import hr.telleza.android.core.ui.deeplink.DeepLinkProxyActivity
import hr.telleza.android.core.ui.prelogin.StartActivity
import hr.telleza.android.kommons.storage.EncryptingPreferencesEditor
import hr.telleza.android.kommons.token.auth.AuthToken
import hr.telleza.services.ae.core.ui.android.registerPushHandle
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import network.TokenConfig
import notification.NotificationMessage
import app.errors.Error

object NotificationUtils {

  @JvmField
  val requestCodeCounter = AtomicInteger()

  @JvmStatic
  fun getPushRegId(context: CoreUiApplication): String? =
    context.app.getSharedPrefs().getString("fcmRegId", null)

  @JvmStatic
  fun setPushRegId(context: Context, newRegId: String?) {
    // A null token returns early, so nothing is stored or registered.
    newRegId ?: return
    val app = context.app
    // The editor is cast to EncryptingPreferencesEditor, and the token is written under the key
    // "fcmRegId".
    app.getSharedPrefs().edit {
      (this as EncryptingPreferencesEditor).addChange(newRegId, "fcmRegId")
    }

    val protocolHandler = app.createProtocolHandler() as CoreUITokenAuthProtocolHandler

    // Backend registration runs only while a session id exists; both launches are fire-and-forget,
    // so this method returns before either finishes.
    if (protocolHandler.sessionId != null) {
      CoroutineScope(Dispatchers.IO).launch {
        // The deferred call wraps a failure in its result, which is only logged.
        val result = registerPushHandle(app, newRegId, this)().await()
        result.error?.let { Logger.logException(it) }
      }
    }

    CoroutineScope(Dispatchers.IO)
      .launch {
        // The safe cast skips this registration when the activation state is not an AuthToken, and
        // any exception is logged rather than rethrown.
        try {
          (app.activationState as? AuthToken)
            ?.registerTokenForPushWithId(
              newRegId,
              (app.config as TokenConfig).createService(),
              null,
            )
        } catch (e: Exception) {
          Logger.logException(e)
        }
      }
  }


  /**
   * Defaults are evaluated in order, so the id just drawn also serves as the request code. When
   * data["type"] is "DEEP_LINK", the notification opens DeepLinkProxyActivity with
   * data["deepLinkUrl"] as its data URI. Any other type opens StartActivity, and both intents
   * clear the task.
   */
  fun showNotification(
    context: Context,
    message: NotificationMessage,
    deepLinkUrl: String?,
    id: Int = requestCodeCounter.getAndIncrement(),
    defaultIntent: PendingIntent? = PendingIntent.getActivity(
      context,
      id,
      when (message.data["type"]) {
        "DEEP_LINK" -> {
          // This local shadows the deepLinkUrl parameter, so the intent uses the message's data
          // value, not the argument.
          val deepLinkUrl = message.data["deepLinkUrl"]
          Intent(context, DeepLinkProxyActivity::class.java).apply {
            data = Uri.parse(deepLinkUrl)
            addFlags(
              Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
          }
        }
        else -> Intent(context, StartActivity::class.java).apply {
          addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
              or Intent.FLAG_ACTIVITY_CLEAR_TOP
              or Intent.FLAG_ACTIVITY_NEW_TASK
              or Intent.FLAG_ACTIVITY_CLEAR_TASK
          )
        }
      },
      PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    )
  ) {
    // A missing title falls back to the app name, and a missing body falls back to "-".
    val title = message.title ?: context.getString(R.string.app_name)
    val body = message.body ?: "-"

    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // The builder starts with an empty channel id, which is set on API 26 and later. The group key
    // is the package name plus deepLinkUrl, and a null becomes the text "null", for example
    // "<package>.null".
    val notificationBuilder =
      NotificationCompat.Builder(context, "")
        .setContentText(body)
        .setContentTitle(title)
        .setAutoCancel(true)
        .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS)
        .setStyle(NotificationCompat.BigTextStyle().bigText(body))
        .setLargeIcon(
          BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.ic_launcher
          )
        )
        .setGroup("${context.packageName}.$deepLinkUrl")
        .setSmallIcon(R.drawable.ic_app_status_bar)
        .apply {
          // A null defaultIntent leaves the notification without a tap action.
          defaultIntent?.let(::setContentIntent)

          // submit().get() blocks until the image loads and Glide rejects this call on the main
          // thread; a failed load is logged and the notification is shown without the picture.
          message.imageUrl?.let {
            val bitmap: Bitmap? = try {
              Glide.with(context)
                .asBitmap()
                .load(it)
                .submit()
                .get()
            } catch (e: Exception) {
              Logger.logException(e)
              null
            }

            // The picture style replaces BigTextStyle. Setting bigLargeIcon to null hides the
            // large icon when the notification is expanded, so the picture is not shown twice.
            if (bitmap != null) {
              setStyle(
                NotificationCompat.BigPictureStyle()
                  .bigPicture(bitmap)
                  .bigLargeIcon(null as Bitmap?)
              )
              setLargeIcon(bitmap)
            }
          }
        }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The same string serves as channel id and name. Recreating an existing channel does not
      // change its importance, and at low importance the requested sound does not play.
      val channelId =
        context.getString(R.string.common__lbl_notification_channel) // The user-visible name of the channel.
      notificationBuilder.setChannelId(channelId)
      notificationManager.createNotificationChannel(
        NotificationChannel(
          channelId,
          channelId,
          NotificationManager.IMPORTANCE_LOW
        )
      )
    }

    // A matching id would replace an earlier notification, but with counter ids each call posts a
    // new one.
    notificationManager.notify(id, notificationBuilder.build())
  }
}
