package biometric

import android.content.Context
import androidx.biometric.BiometricManager
import hr.telleza.android.core.ui.CoreUiApplication
import network.TokenConfig

class BiometricChecker(context: Context) {

    val manager: BiometricManager = BiometricManager.from(context)

    // 2 is returned when strong biometric authenticators are not available
    fun checkAvailability(context: Context): Int {
        // Only BIOMETRIC_SUCCESS passes the check on to the biometrics helper, keyed by the
        // configured token key.
        if(manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            val application = CoreUiApplication.getInstance(context)
            return application.tokenManager
                .biometricsManager.checkState(application, (application.config as TokenConfig).tokenKey)
        }
        else
            return 2
    }
}
