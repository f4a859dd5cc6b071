package app.login

import androidx.appcompat.app.AppCompatActivity
import app.session.TimeoutHandler

/**
 * This class declares no members, so every TimeoutHandler member must have a default.
 */
class ActivityLoginHandler(
    private val activity: AppCompatActivity,
    private val loginAction: String,
    private val mode: Int
) : TimeoutHandler {
}
