package handlers

import hr.telleza.services.ae.core.android.model.ActionAbstract

/**
 * Runs the actions of adaptive screens and their elements: the screen manager activity, the screen
 * fragments and the elements that host actions of their own.
 */
interface ActionHandler {
    fun handleAction(action: ActionAbstract)
}
