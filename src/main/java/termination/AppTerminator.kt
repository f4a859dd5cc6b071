package termination

import android.app.Activity

/** Closes the app from a warning dialog: every activity of the caller's task is finished. */
object AppTerminator {
    fun terminate(activity: Activity) = activity.finishAffinity()
}
