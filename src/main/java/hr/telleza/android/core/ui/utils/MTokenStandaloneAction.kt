/*
 * Sends the hosting prelogin activity a public navigation request tagged common/contacts with
 * enabled set to false, and the activity's own action handler carries it out.
 */
package hr.telleza.android.core.ui.utils

import android.app.Activity
import handlers.ActionHandler
import hr.telleza.android.ui.erste.prelogin.PreloginActivity
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionRequest

class MTokenStandaloneAction(activity: PreloginActivity) : () -> Unit {
    private val activity: Activity = activity

    override fun invoke() {
        // The cast throws ClassCastException unless the activity implements ActionHandler.
        val mActivity = activity as ActionHandler
        val actionRequest: ActionRequest = ActionNavigatePublic()
        actionRequest.tag = "common/contacts"
        actionRequest.enabled = false
        mActivity.handleAction(actionRequest)
    }
}
