/*
 * Defers resolving this package's ErrorHandler from the callback's Koin scope until invoke is
 * called.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import hr.telleza.android.core.ui.utils.ErrorHandler
import app.action.AppUtils

class InjectErrorHandler(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(ErrorHandler::class, null, null)
}
