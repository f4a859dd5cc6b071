/*
 * Checks a result code and, only when TokenUtils reports it as a biometric error, posts a
 * CameraBindingTask built with the activity and login type to the UI thread.
 */
package hr.telleza.android.core.ui.prelogin

import app.binding.card.CameraBindingTask
import hr.telleza.android.core.ui.utils.TokenUtils

internal class BasePreloginActivityPinLoginFallback(
    private val preloginActivity: BasePreloginActivity,
    private val loginType: LoginType
) : (Int) -> Unit {
    override fun invoke(resultCode: Int) {
        // Any other result code is ignored.
        if (TokenUtils.isBiometricError(resultCode)) {
            preloginActivity.runOnUiThread(CameraBindingTask(1, preloginActivity, loginType))
        }
    }
}
