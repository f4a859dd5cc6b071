package actions

import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionWithSideActions

/**
 * The action that actually runs: side-action wrappers are unwrapped through their main action.
 * A null action gives [fallback].
 */
fun resolveAction(action: ActionAbstract?, fallback: ActionAbstract?): ActionAbstract? = when (action) {
    null -> fallback
    is ActionWithSideActions -> resolveAction(action.mainAction, fallback)
    else -> action
}
