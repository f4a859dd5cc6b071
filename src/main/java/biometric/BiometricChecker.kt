package biometric

import android.content.Context
import androidx.biometric.BiometricManager
import hr.telleza.android.core.ui.CoreUiApplication
import network.TokenConfig

class BiometricChecker(context: Context) {

    val manager: BiometricManager = BiometricManager.from(context)

    // 15 requests strong biometric authenticators; 2 is returned when they are not available
    fun checkAvailability(context: Context): Int {
        // Only a result of 0 passes the check on to the biometrics helper, keyed by the configured
        // token key.
        if(manager.canAuthenticate(15) == 0) {
            val application = CoreUiApplication.getInstance(context)
            return application.tokenManager
                .biometricsManager.checkState(application, (application.config as TokenConfig).tokenKey)
        }
        else
            return 2
    }
}
