/*
 * Routes a login result to a UI reaction: success runs the stored callback, a dismissed login
 * reopens the token dialog for its token, and an error shows either a biometric-disabled alert or
 * the shared error handler.
 */
package hr.telleza.android.core.ui.utils

import android.app.Activity
import app.result.ClearEvent
import app.result.LoginDismissed
import app.result.LoginResult
import app.result.ResultError
import app.result.ResultSuccess
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.gpay.ActivateGpayCardActivity

class LoginResultCallback(activity: ActivateGpayCardActivity, private val callback: (() -> Unit)): (LoginResult) -> Unit {
    private val activity: Activity = activity

    override fun invoke(loginResult: LoginResult) {
        val lc = {callback()}
        val app = activity.application as CoreUiApplication
        val isClearEvent = loginResult is ClearEvent
        // Result types other than these three, ClearEvent included, fall through with no action
        // because the when has no else branch.
        when(loginResult) {
            is ResultSuccess -> { lc() }
            is ResultError -> {
                val code = loginResult.exception.statusCode
                // Biometric login has been disabled
                if(code == 400001) {
                    DialogUtils.showAlertDialogByResId(activity, R.string.prelogin__title_biometric_disabled, R.string.prelogin__lbl_biometric_disabled_msg, R.string.common__btn_close)
                } else if(!TokenUtils.isBiometricError(code)) {
                    ErrorHandler(app).handleError(activity, loginResult.exception, null)
                }
            }
            is LoginDismissed -> { app.showTokenDialog(activity, loginResult.tokenId) }
        }
    }
}
