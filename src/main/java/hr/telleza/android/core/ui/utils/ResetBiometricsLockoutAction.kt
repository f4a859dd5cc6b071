package hr.telleza.android.core.ui.utils

import android.app.Activity
import app.settings.AppSettings

class ResetBiometricsLockoutAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        // The setting is written only when it is currently on; otherwise nothing changes.
        if (AppSettings.from(activity).biometricSettings.enabled) {
            AppSettings.from(activity).biometricSettings.enabled = false
        }
    }
}
