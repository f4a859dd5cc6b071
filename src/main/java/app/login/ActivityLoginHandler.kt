package app.login

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.session.TimeoutHandler
import hr.telleza.android.core.ui.CoreUiApplication

/**
 * On timeout it takes the user back to the login screen, which tells of the automatic logout.
 */
class ActivityLoginHandler(
    val activity: AppCompatActivity,
    val loginAction: String,
    val mode: Int
) : TimeoutHandler {
    override fun onTimeout() {
        // The timeout leaves demo mode, as Log out does (navigateToLogin).
        CoreUiApplication.getInstance(activity).setDemoMode(false)
        val intent = Intent(loginAction).setPackage(activity.packageName).putExtra("timeout", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
