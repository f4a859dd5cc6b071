/*
 * Invokes a public silent action built from the action's tag and parameters and waits until it is
 * done.
 */
package hr.telleza.android.ae.core.actions

import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.ActionFactory
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionSilentPublic
import id.AppContext

suspend fun awaitSilentActionPublic(
    service: AppContext,
    action: ActionAbstract,
    params: List<KeyValuePair>,
) {
    // Passing anything other than an ActionSilentPublic makes the cast throw ClassCastException;
    // await keeps the caller suspended until completion.
    ActionFactory.silentActionPublic(service, (action as ActionSilentPublic).tag, params).invoke().await()
}
