/*
 * Turns a DeepLink into app behaviour: "action" links load a public or protected action and show
 * it through a deferred result, "static" links navigate directly, and any other command does
 * nothing.
 */
package hr.telleza.android.core.ui.deeplink

import app.hooks.AppHooks
import hr.telleza.android.core.ui.base.BaseActivity
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionNavigateStatic

object DeepLinkActions {

    /**
     * The deferred result's output reaches activity.handleAction through
     * HandleCommandActionLambda, which ignores anything that is not an ActionAbstract.
     */
    fun dispatch(activity: BaseActivity, deepLink: DeepLink) {
        when (deepLink.command) {
            "action" -> {

                // Only "public" and "protected" produce a loader; any other auth value, including
                // null, yields null and the link is dropped without notice.
                when (deepLink.auth) {
                    "public" -> ActionFactory.getActionPublic(
                        activity.appInstance,
                        deepLink.tag,
                        deepLink.data
                    )
                    "protected" -> ActionFactory.getActionProtected(
                        activity.appInstance,
                        deepLink.tag,
                        deepLink.data
                    )
                    else -> null
                }?.let { actionLoader ->
                    AppHooks.createDeferredResult(
                        actionLoader,
                        HandleCommandActionLambda(activity)
                    ).showSafely(activity.supportFragmentManager)
                }

            }

            "static" -> activity.handleStaticNavigation(
                ActionNavigateStatic(
                    deepLink.tag,
                    deepLink.data
                )
            )
        }
    }

}
