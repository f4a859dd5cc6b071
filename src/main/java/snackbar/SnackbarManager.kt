package snackbar

import android.app.Activity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Short notices at the bottom of the screen: the text with an icon before it, on a background of
 * the given colour.
 */
object SnackbarManager {

    fun make(activity: Activity, message: String, iconResId: Int, colorResId: Int, duration: Int = Snackbar.LENGTH_LONG): Snackbar {
        val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, duration)
        snackbar.setBackgroundTint(ContextCompat.getColor(activity, colorResId))
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
            compoundDrawablePadding = resources.getDimensionPixelSize(com.google.android.material.R.dimen.mtrl_snackbar_padding_horizontal)
        }
        return snackbar
    }
}
