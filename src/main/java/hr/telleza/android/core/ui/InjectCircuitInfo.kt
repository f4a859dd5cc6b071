/*
 * Fetches the CircuitInfo from the callback's Koin scope on each invoke, with no qualifier or
 * parameters.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import app.binding.CircuitInfo
import app.action.AppUtils

class InjectCircuitInfo(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(CircuitInfo::class, null, null)
}
