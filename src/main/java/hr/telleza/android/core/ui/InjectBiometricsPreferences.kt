/*
 * When invoked, looks up BiometricsPreferences in the callback's Koin scope and returns it untyped
 * as Any, without a qualifier.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import app.action.AppUtils
import app.ui.util.BiometricsPreferences

class InjectBiometricsPreferences(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(BiometricsPreferences::class, null, null)
}
