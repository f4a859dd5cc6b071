/*
 * Builds and starts a share intent for an ActionShare. With a file, it gets a content URI through
 * FileShareHelper and attaches it as the stream with a read grant. Without a file, it shares the
 * action's content as plain text.
 */
package hr.telleza.android.core.ui.adaptive.actions

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import hr.telleza.android.ae.core.utils.FileShareHelper
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionShare
import hr.telleza.services.ae.core.android.model.FileInfo
import java.io.IOException

suspend fun shareAction(file: FileInfo?, activity: AppCompatActivity, builder: ShareCompat.IntentBuilder, action: ActionAbstract?) {
    if(file != null) {
        try {
        // An IOException or IllegalArgumentException here is swallowed, so no share starts and the
        // caller gets no error.
        FileShareHelper.getFileUri(activity, file) {
            builder.setType(file.mimeType)
            builder.setText((action as ActionShare).content)
            // The file's uri replaces any stream set earlier.
            builder.setStream(it)
            // Lets the receiving app read the content URI.
            builder.intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(
                builder.intent
            )
        }
        } catch (e: IOException) {
        } catch (e: IllegalArgumentException) {
        }
    } else {
        // No file means plain text only. The action must still be an ActionShare, or the cast
        // throws.
        builder.setType("text/plain")
        builder.setText((action as ActionShare).content)
        activity.startActivity(
            builder.intent
        )
    }
}
