package biometric

import android.content.Context
import androidx.biometric.r_2
import androidx.biometric.s_2
import hr.telleza.android.core.ui.CoreUiApplication
import network.TokenConfig

class BiometricChecker(context: Context) {

    val manager: s_2 = s_2(r_2(0, context))

    // 15 requests strong biometric authenticators; 2 is returned when they are not available
    fun checkAvailability(context: Context): Int {
        // Only a result of 0 passes the check on to the biometrics helper, keyed by the configured
        // token key.
        if(manager.a(15) == 0) {
            val application = CoreUiApplication.getInstance(context)
            return application.getTokenManager()
                .getBiometricsHelper().checkBiometricStatus(application, (application.getConfig() as TokenConfig).getTokenKey())
        }
        else
            return 2
    }
}
