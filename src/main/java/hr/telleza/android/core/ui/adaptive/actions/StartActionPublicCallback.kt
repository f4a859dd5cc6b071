package hr.telleza.android.core.ui.adaptive.actions

import handlers.ActionHandler
import androidx.fragment.app.b0_2
import hr.telleza.services.ae.core.android.model.ActionAbstract

internal class StartActionPublicCallback(
    private val handler: b0_2
): (ActionAbstract?) -> Unit {
    /**
     * A null action is dropped. The handler must implement ActionHandler, or the cast throws.
     */
    override fun invoke(action: ActionAbstract?) {
        action?.let {
            (handler as ActionHandler).handleAction(it)
        }
    }
}
