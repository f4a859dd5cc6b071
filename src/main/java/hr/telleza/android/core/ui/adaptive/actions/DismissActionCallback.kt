/*
 * When invoked, passes the dialog's dismiss action to the handler if one is set. A null
 * dismissAction makes the call a no-op.
 */
package hr.telleza.android.core.ui.adaptive.actions

import handlers.ActionHandler
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.ActionDialogWrapper

internal class DismissActionCallback(
    private val handler: ActionHandler,
    private val action: ActionAbstract
) : () -> Unit {

    override fun invoke() {
        // This cast smart-casts action, so dismissAction can be read below.
        action as ActionDialogWrapper
        action.dismissAction?.also {
            handler.handleAction(it)
        }
    }
}
