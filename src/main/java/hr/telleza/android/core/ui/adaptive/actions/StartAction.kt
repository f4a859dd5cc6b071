/*
 * Starts an action by tag, picking the protected or public variant from the authentication state,
 * and forwards the resulting action to the activity when it can handle one.
 */
package hr.telleza.android.core.ui.adaptive.actions

import androidx.fragment.app.FragmentActivity
import handlers.ActionHandler
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.hooks.AppHooks

abstract class StartAction {

    companion object {

        fun startPublicOrProtected(
            app: CoreUiApplication,
            activity: FragmentActivity,
            tag: String,
            requestData: List<KeyValuePair>?) {

            // Authentication is read once, when the action is created.
            val create = if (app.isAuthenticated()) {
                ActionFactory.getActionProtected(app, tag, requestData)
            }
            else {
                ActionFactory.getActionPublic(app, tag, requestData)
            }

            // Non-action results, or a host that is not an ActionHandler, end here without effect.
            AppHooks.createDeferredResult(create) { result ->
                if (result is ActionAbstract && activity is ActionHandler) {
                    activity.handleAction(result)
                }
            }
                .showSafely(activity.supportFragmentManager)
        }
    }
}
