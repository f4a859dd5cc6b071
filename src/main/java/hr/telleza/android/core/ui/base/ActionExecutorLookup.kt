/*
 * Function object that fetches the ActionExecutor from the given activity's Koin scope each time
 * it is invoked.
 */
package hr.telleza.android.core.ui.base

import android.content.ComponentCallbacks
import app.action.AppUtils
import hr.telleza.android.ae.core.actions.ActionExecutor

class ActionExecutorLookup(activity: BaseActivity) : () -> ActionExecutor {
    private val callbacks: ComponentCallbacks = activity

    override fun invoke(): ActionExecutor {
        // Not cached, so every call does a fresh lookup.
        return AppUtils.getKoinScope(callbacks).get<ActionExecutor>()
    }
}
