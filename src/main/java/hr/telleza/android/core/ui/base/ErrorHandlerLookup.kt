package hr.telleza.android.core.ui.base

import android.content.ComponentCallbacks
import di.Injection
import hr.telleza.android.core.ui.utils.ErrorHandler

/**
 * Resolves the error handler from the activity's Koin scope on every call.
 */
class ErrorHandlerLookup(activity: BaseActivity) : () -> ErrorHandler {
    private val callbacks: ComponentCallbacks = activity

    override fun invoke(): ErrorHandler {
        return Injection.getKoinScope(callbacks).get<ErrorHandler>()
    }
}
