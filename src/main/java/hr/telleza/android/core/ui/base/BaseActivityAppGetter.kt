/*
 * Function object that returns the CoreUiApplication instance for the held activity on each call.
 */
package hr.telleza.android.core.ui.base

import hr.telleza.android.core.ui.CoreUiApplication

private class BaseActivityAppGetter(private val activity: BaseActivity) : () -> CoreUiApplication {
    override fun invoke(): CoreUiApplication = CoreUiApplication.getInstance(activity)
}
