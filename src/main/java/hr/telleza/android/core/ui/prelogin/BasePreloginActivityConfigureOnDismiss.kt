/*
 * Turns a LoginResult callback into a call to configure on the held prelogin activity, passing the
 * result through unchanged.
 */
package hr.telleza.android.core.ui.prelogin

import app.result.LoginResult

internal class BasePreloginActivityConfigureOnDismiss(private val preloginActivity: BasePreloginActivity) : (LoginResult) -> Unit {
    override fun invoke(loginResult: LoginResult) {
        preloginActivity.configure(loginResult)
    }
}
