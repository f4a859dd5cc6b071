/*
 * Callback that opens the stored navigation with the stored parameters through the activity once a
 * screen manager is supplied.
 */
package hr.telleza.android.ae.core.actions

import app.adaptive.ScreenManagerActivity
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionNavigate

private class OpenProtectedScreenCallback(
    private val executor: ScreenManagerActivity,
    private val params: KeyValueList,
    private val navigate: ActionNavigate,
) : (AEScreenManager) -> Unit {

    override fun invoke(manager: AEScreenManager) {
        // The manager is known only when the callback is invoked, while params and navigate are
        // fixed when it is created.
        executor.openScreen(manager, params, navigate)
    }
}
