/*
 * Looks up BiometricsPreferences in the Koin scope that AppUtils returns for the given component,
 * doing a fresh lookup on each invocation.
 */
package hr.telleza.android.core.ui.prelogin

import android.content.ComponentCallbacks
import app.action.AppUtils
import app.ui.util.BiometricsPreferences

internal class BasePreloginActivityBiometricsPreferencesProvider(
    private val caller: ComponentCallbacks
) : () -> BiometricsPreferences {
    override fun invoke(): BiometricsPreferences {
        return AppUtils.getKoinScope(caller).get(BiometricsPreferences::class, null, null)
    }
}
