/*
 * Invokes a silent action built from the action's tag and parameters and waits for it to finish.
 */
package hr.telleza.android.ae.core.actions

import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionSilent
import id.AppContext

suspend fun awaitSilentAction(
    service: AppContext,
    action: ActionAbstract,
    params: List<KeyValuePair>,
) {
    // A non-ActionSilent action makes the cast throw ClassCastException; await suspends the caller
    // until the invoked result completes.
    ActionFactory.silentAction(service, (action as ActionSilent).tag, params).invoke().await()
}
