/*
 * Creates a progress dialog for the prelogin activity through ProgressDialogFactory and returns it
 * typed as Any?.
 */
package hr.telleza.android.core.ui.prelogin

import app.binding.card.ProgressDialogFactory

internal class BasePreloginActivityProgress(private val preloginActivity: BasePreloginActivity) : () -> Any? {
    override fun invoke(): Any? {
        return ProgressDialogFactory.create(
            preloginActivity)
    }
}
