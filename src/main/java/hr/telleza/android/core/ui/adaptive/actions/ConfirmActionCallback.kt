/*
 * When invoked, passes the confirm action of the wrapped dialog to the handler. The action must be
 * an ActionDialogWrapper, or the cast throws.
 */
package hr.telleza.android.core.ui.adaptive.actions

import handlers.ActionHandler
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.ActionDialogWrapper

internal class ConfirmActionCallback(
    private val handler: ActionHandler,
    private val action: ActionAbstract
) : () -> Unit {

    override fun invoke() {
        val dialogAction = action as ActionDialogWrapper
        handler.handleAction(dialogAction.confirmAction)
    }
}
