/*
 * Wraps a SignExecutor and an AdaptiveElementsProvider in the AECoreUIActionExecutor base and adds
 * no behaviour of its own. handleAdaptiveAction passes the activity, handler and action unchanged
 * to the base implementation.
 */
package action

import app.adaptive.ScreenManagerActivity
import handlers.ActionHandler
import hr.telleza.android.core.ui.adaptive.actions.AECoreUIActionExecutor
import hr.telleza.android.core.ui.adaptive.actions.SignExecutor
import hr.telleza.services.ae.core.android.model.ActionAbstract
import provider.AdaptiveElementsProvider

class SignExecutorAction(
    signExecutor: SignExecutor,
    adaptiveProvider: AdaptiveElementsProvider,
    ) : AECoreUIActionExecutor(signExecutor, adaptiveProvider) {

    override fun handleAdaptiveAction(
        adaptiveActivity: ScreenManagerActivity,
        handler: ActionHandler,
        action: ActionAbstract
    ) {
        super.handleAdaptiveAction(adaptiveActivity, handler, action)
    }
}
