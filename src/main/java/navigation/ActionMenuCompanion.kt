package navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast

/**
 * Starts the intents that the action executor builds (view, dial, mail, share chooser) from the
 * given activity. When no app can handle the intent, the given message is shown instead, if any.
 */
object ActionMenuCompanion {

    fun startIntent(activity: Activity, intent: Intent, notFoundMessage: String?) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            notFoundMessage?.let { Toast.makeText(activity, it, Toast.LENGTH_LONG).show() }
        }
    }
}
