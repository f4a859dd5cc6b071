/*
 * Turns biometrics off in the application's SDK config, writing the flag only when it is currently
 * enabled; otherwise nothing changes.
 */
package hr.telleza.android.core.ui.utils

import android.app.Activity
import hr.telleza.android.core.ui.CoreUiApplication

class ResetBiometricsLockoutAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val settings = CoreUiApplication.getInstance(activity).sdkConfig
        if (settings.isBiometricsEnabled) {
            settings.isBiometricsEnabled = false
        }
    }
}
