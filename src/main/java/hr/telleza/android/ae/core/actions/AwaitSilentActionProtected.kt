/*
 * Invokes a protected silent action built from the action's tag and parameters and waits until it
 * is done.
 */
package hr.telleza.android.ae.core.actions

import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionSilentProtected
import id.AppContext

suspend fun awaitSilentActionProtected(
    service: AppContext,
    action: ActionAbstract,
    params: List<KeyValuePair>,
) {
    // The cast throws ClassCastException unless the action is an ActionSilentProtected; the caller
    // stays suspended until await returns.
    ActionFactory.silentActionProtected(service, (action as ActionSilentProtected).tag, params).invoke().await()
}
