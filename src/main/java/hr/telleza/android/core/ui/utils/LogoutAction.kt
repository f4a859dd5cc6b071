/*
 * Handles logout by asking the application to show its token dialog over the given activity,
 * without finishing that activity.
 */
package hr.telleza.android.core.ui.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import hr.telleza.android.core.ui.CoreUiApplication

class LogoutAction(activity: FragmentActivity) : () -> Unit {
    private val activity: Activity = activity

    override fun invoke() {
        val app = activity.application as CoreUiApplication
        app.showTokenDialog(activity)
    }
}
