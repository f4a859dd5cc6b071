/*
 * Function object that launches the screen manager activity through the activity's
 * activityLauncher, or reports the error when no screen manager arrived.
 */
package hr.telleza.android.core.ui.base

import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.services.ae.core.android.model.AEScreenManager

private class ScreenLaunchCallback(private val activity: BaseActivity) : (AEScreenManager?, SMAPClientException?) -> Unit {
    override fun invoke(screenManager: AEScreenManager?, exception: SMAPClientException?) {
        // A screen manager wins even if an exception is also given; with both null nothing
        // happens.
        when {
            screenManager != null -> activity.activityLauncher.launch(
                    AECoreUIScreenManagerActivity.newIntent(activity, screenManager, null)
            )
            exception != null -> activity.onError(exception)
        }
    }
}
