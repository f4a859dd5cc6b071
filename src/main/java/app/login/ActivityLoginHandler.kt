package app.login

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.session.TimeoutHandler

/**
 * On timeout it takes the user back to the login screen, which tells of the automatic logout.
 */
class ActivityLoginHandler(
    val activity: AppCompatActivity,
    val loginAction: String,
    val mode: Int
) : TimeoutHandler {
    override fun onTimeout() {
        val intent = Intent(loginAction).setPackage(activity.packageName).putExtra("timeout", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
