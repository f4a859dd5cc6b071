/*
 * On invoke, resolves the CrashReporter from the callback's Koin scope and returns it as Any.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import app.action.AppUtils
import app.ui.util.CrashReporter

class InjectCrashReporter(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(CrashReporter::class, null, null)
}
