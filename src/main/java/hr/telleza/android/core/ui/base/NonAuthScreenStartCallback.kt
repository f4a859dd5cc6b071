/*
 * Function object that opens AECoreUIScreenManagerActivity for the given screen manager from a
 * non-auth activity, with a null extra argument, through plain startActivity.
 */
package hr.telleza.android.core.ui.base

import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.services.ae.core.android.model.AEScreenManager

internal class NonAuthScreenStartCallback(private val activity: NonAuthBaseActivity) : (AEScreenManager) -> Unit {
    override fun invoke(screenManager: AEScreenManager) {
        activity.startActivity(
                AECoreUIScreenManagerActivity.newIntent(activity, screenManager, null)
        )
    }
}
