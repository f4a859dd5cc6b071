/*
 * Performs the same lookup of BiometricsPreferences in the callback's Koin scope, done only when
 * invoke is called.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import app.action.AppUtils
import app.ui.util.BiometricsPreferences

class InjectBiometricsPreferencesAlt(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(BiometricsPreferences::class, null, null)
}
