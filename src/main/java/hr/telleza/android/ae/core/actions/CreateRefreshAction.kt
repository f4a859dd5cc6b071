/*
 * Chooses the request used for a refresh. If the initial navigation is a NamedAction, that
 * navigation is used. Otherwise the refresh action is reconfigured with the initial tag and the
 * stored parameters.
 */
package hr.telleza.android.ae.core.actions

import hr.telleza.android.ae.core.architecture.KeyValueList
import action.NamedAction
import hr.telleza.services.ae.core.android.model.ActionNavigate
import hr.telleza.services.ae.core.android.model.ActionRequest

private class CreateRefreshAction(
    private val params: KeyValueList,
): (ActionNavigate, ActionNavigate) -> ActionRequest {
    override fun invoke(
        initialAction: ActionNavigate,
        refreshAction: ActionNavigate,
    ): ActionRequest {
        // Elvis binds looser than the call chain, so apply runs on refreshAction and mutates it in
        // place only when initialAction is not a NamedAction. The returned action is then
        // disabled.
        return initialAction
            .takeIf { action -> action is NamedAction } ?: refreshAction
                .apply {
                    tag = initialAction.tag
                    parameters = params
                    enabled = false
                }
    }
}
