package app.binding.card

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import hr.telleza.android.core.ui.widget.SnackbarView
import java.io.File

/**
 * The folder where downloaded documents are kept while they are shown, and the confirmation
 * snackbar with an icon.
 */
object CacheDirs {

    /** The document folder in the app's cache; with [create] it is made when missing. */
    @JvmStatic
    fun getDirectory(context: Context, create: Boolean): File? {
        val dir = File(context.cacheDir, "documents")
        if (create && !dir.exists() && !dir.mkdirs()) {
            return null
        }
        return dir
    }

    @JvmStatic
    fun getDocumentCacheDir(context: Context, create: Boolean): File? = getDirectory(context, create)

    /**
     * A long snackbar over the activity's content with [icon] before the text and [color] as
     * background. The caller shows it.
     */
    @JvmStatic
    fun makeSnackbar(activity: Activity, text: CharSequence, icon: Int, color: Int): Snackbar {
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(activity, color))
        snackbar.view.findViewById<TextView>(MaterialR.id.snackbar_text)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        return snackbar
    }

    /**
     * A floating snackbar in [parent] with [color] for its icon and background, [icon] before the
     * [message], shown for [duration] milliseconds. The caller shows it.
     */
    @JvmStatic
    fun makeFloatingSnackbar(color: Int, duration: Int, icon: Drawable?, parent: View, message: CharSequence?): FloatingSnackbar {
        val content = SnackbarView(parent.context)
        content.setColor(color)
        content.setIcon(icon)
        content.setMessage(message ?: "")
        return FloatingSnackbar(parent as ViewGroup, content).setDuration(duration)
    }
}
