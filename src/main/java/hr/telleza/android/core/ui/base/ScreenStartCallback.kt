package hr.telleza.android.core.ui.base

import hr.telleza.services.ae.core.android.model.AEScreenManager
import app.action.AppUtils

/**
 * Uses startActivity rather than the activity's launcher, so no result comes back to the activity.
 */
private class ScreenStartCallback(private val activity: BaseActivity) : (AEScreenManager) -> Unit {
    override fun invoke(screenManager: AEScreenManager) {
        activity.startActivity(
                AppUtils.createScreenManagerIntent(
                        activity.appInstance.licenseChecker,
                        activity,
                        screenManager
                )
        )
    }
}
