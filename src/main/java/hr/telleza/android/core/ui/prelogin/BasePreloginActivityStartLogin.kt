/*
 * Calls startLogin on the prelogin activity with the login type captured when this object was
 * built.
 */
package hr.telleza.android.core.ui.prelogin

import hr.telleza.android.core.ui.mtoken.AuthenticationRequest

internal class BasePreloginActivityStartLogin(
    private val preloginActivity: BasePreloginActivity,
    private val loginType: LoginType,
    request: AuthenticationRequest?,
) : () -> Unit {
    override fun invoke() {
        preloginActivity.startLogin(loginType)
    }
}
