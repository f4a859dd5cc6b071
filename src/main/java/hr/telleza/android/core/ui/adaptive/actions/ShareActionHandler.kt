package hr.telleza.android.core.ui.adaptive.actions

import android.content.Intent
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.f4_2
import hr.telleza.android.ae.core.utils.FileShareHelper
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionShare
import hr.telleza.services.ae.core.android.model.FileInfo

/**
 * With a file, its uri is attached and read permission is added. Without one, only the content is
 * shared as plain text. action must be an ActionShare.
 */
suspend fun shareAction(file: FileInfo?, activity: AppCompatActivity, builder:f4_2, action: ActionAbstract?) {
    if(file != null) {
        FileShareHelper.getFileUri(activity, file) {
            (builder.b as Intent).type = file.mimeType
            (builder.b as Intent).putExtra(
                Intent.EXTRA_TEXT, (action as ActionShare).content
            )
            // g is cleared first so that a null uri leaves it null instead of holding an earlier
            // value.
            builder.g = null
            this?.let {
                builder.g = ArrayList<Parcelable>()
                builder.g!!.add(it)
            }
            builder.c().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(
                builder.c()
            )
        }
    } else {
        (builder.b as Intent).type = "text/plain"
        (builder.b as Intent).putExtra(
            Intent.EXTRA_TEXT, (action as ActionShare).content
        )
        activity.startActivity(
            builder.c()
        )
    }
}
