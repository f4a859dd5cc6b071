/*
 * Passes an action to the prelogin activity's handleAction, and does nothing when the action is
 * null.
 */
package hr.telleza.android.core.ui.prelogin

import hr.telleza.services.ae.core.android.model.ActionAbstract

internal class BasePreloginActivityHandleIntentAction(
    private val preloginActivity: BasePreloginActivity
) : (ActionAbstract?) -> Unit {
    override fun invoke(action: ActionAbstract?) {
        action?.let { preloginActivity.handleAction(it) }
    }
}
