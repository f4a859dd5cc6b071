/*
 * Function object that opens AECoreUIScreenManagerActivity for the given screen manager with plain
 * startActivity, so unlike activityLauncher no result comes back.
 */
package hr.telleza.android.core.ui.base

import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.android.model.AEScreenManager

private class ScreenStartCallback(private val activity: BaseActivity) : (AEScreenManager) -> Unit {
    override fun invoke(screenManager: AEScreenManager) {
        activity.startActivity(
                AECoreUIScreenManagerActivity.newIntent(activity, screenManager, null)
        )
    }
}
