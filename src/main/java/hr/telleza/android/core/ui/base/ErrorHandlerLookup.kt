/*
 * Function object that fetches the ErrorHandler from the given activity's Koin scope each time it
 * is invoked.
 */
package hr.telleza.android.core.ui.base

import android.content.ComponentCallbacks
import app.action.AppUtils
import hr.telleza.android.core.ui.utils.ErrorHandler

class ErrorHandlerLookup(activity: BaseActivity) : () -> ErrorHandler {
    private val callbacks: ComponentCallbacks = activity

    override fun invoke(): ErrorHandler {
        // Not cached, so every call does a fresh lookup.
        return AppUtils.getKoinScope(callbacks).get<ErrorHandler>()
    }
}
