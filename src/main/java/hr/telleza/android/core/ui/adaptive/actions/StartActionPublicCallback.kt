/*
 * Passes a non-null action to the hosting activity's action handler; a null action does nothing,
 * and the activity must implement ActionHandler or the cast throws.
 */
package hr.telleza.android.core.ui.adaptive.actions

import handlers.ActionHandler
import androidx.fragment.app.FragmentActivity
import hr.telleza.services.ae.core.android.model.ActionAbstract

internal class StartActionPublicCallback(
    private val handler: FragmentActivity
): (ActionAbstract?) -> Unit {
    override fun invoke(action: ActionAbstract?) {
        action?.let {
            (handler as ActionHandler).handleAction(it)
        }
    }
}
