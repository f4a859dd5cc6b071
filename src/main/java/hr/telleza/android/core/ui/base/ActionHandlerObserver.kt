/*
 * Function object that passes each received action to the fragment's handleAction.
 */
package hr.telleza.android.core.ui.base

import hr.telleza.services.ae.core.android.model.ActionAbstract

private class ActionHandlerObserver(private val fragment: BaseScreenBottomNavigationFragment) : (ActionAbstract) -> Unit {
    override fun invoke(action: ActionAbstract) {
        fragment.handleAction(action)
    }
}
