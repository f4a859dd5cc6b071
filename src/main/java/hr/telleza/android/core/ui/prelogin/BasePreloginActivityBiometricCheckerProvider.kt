/*
 * Looks up a BiometricChecker in the Koin scope that AppUtils returns for the given component,
 * doing a fresh lookup on each invocation.
 */
package hr.telleza.android.core.ui.prelogin

import android.content.ComponentCallbacks
import biometric.BiometricChecker
import app.action.AppUtils

internal class BasePreloginActivityBiometricCheckerProvider(
    private val caller: ComponentCallbacks
) : () -> BiometricChecker {
    override fun invoke(): BiometricChecker {
        return AppUtils.getKoinScope(caller).get(BiometricChecker::class, null, null)
    }
}
