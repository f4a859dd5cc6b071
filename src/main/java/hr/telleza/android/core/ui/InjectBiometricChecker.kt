/*
 * Resolves the BiometricChecker from the Koin scope of the given callback each time it is invoked,
 * not at construction.
 */
package hr.telleza.android.core.ui

import android.content.ComponentCallbacks
import biometric.BiometricChecker
import app.action.AppUtils

class InjectBiometricChecker(private val callback: ComponentCallbacks): Function0<Any?> {
    override fun invoke(): Any? = AppUtils.getKoinScope(this.callback).get<Any?>(BiometricChecker::class, null, null)
}
