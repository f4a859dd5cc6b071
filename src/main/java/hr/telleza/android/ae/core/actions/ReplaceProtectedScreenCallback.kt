/*
 * Callback that swaps the current screen for a new one: given a screen manager, it pops the top
 * screen and then opens the stored action as a navigation.
 */
package hr.telleza.android.ae.core.actions

import app.adaptive.ScreenManagerActivity
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionNavigate

private class ReplaceProtectedScreenCallback(
    private val executor: ScreenManagerActivity,
    private val params: KeyValueList,
    private val action: ActionAbstract,
) : (AEScreenManager) -> Unit {

    override fun invoke(manager: AEScreenManager) {
        // The cast runs before popping, so a non-ActionNavigate action throws without removing a
        // screen.
        val navigate = action as ActionNavigate
        // Popping first makes the new screen replace the current one rather than stack on top of
        // it.
        executor.popScreen(false)
        executor.openScreen(manager, params, navigate)
    }
}
