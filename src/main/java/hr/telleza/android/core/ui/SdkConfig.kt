package hr.telleza.android.core.ui

import prefs.StorageProvider

/**
 * The token SDK's settings as the app keeps them in its shared storage: whether the token is
 * there, the biometric login and signing switches (the keys BiometricsPreferences keeps) and the
 * token's biometric state.
 */
class SdkConfig(private val app: CoreUiApplication) {

    /**
     * Callers read the settings' storage as storage.preferences.
     */
    val storage = this

    val preferences: StorageProvider
        get() = app.getSharedPrefs()

    private fun flag(key: String) = preferences.getString(key, null).toBoolean()

    private fun setFlag(key: String, value: Boolean) = preferences.edit().putString(key, value.toString()).apply()

    var isQuickBiometricLoginEnabled: Boolean
        get() = flag("biometrics/login")
        set(value) = setFlag("biometrics/login", value)

    var isBiometricTransactionSigningEnabled: Boolean
        get() = flag("biometrics/payment")
        set(value) = setFlag("biometrics/payment", value)

    var isBiometricsEnabled: Boolean
        get() = flag("biometrics/enabled")
        set(value) = setFlag("biometrics/enabled", value)

    var isBiometricsLocked: Boolean
        get() = flag("biometrics/locked")
        set(value) = setFlag("biometrics/locked", value)

    fun isTokenAvailable() = app.tokenManager.hasToken(app.tokenConfig.tokenKey)

    /**
     * Biometrics can be offered when they are on for the token and not locked out.
     */
    fun isAvailable() = isBiometricsEnabled && !isBiometricsLocked

    /**
     * An unlock with the PIN lifts a biometric lockout.
     */
    fun markUnlocked() {
        isBiometricsLocked = false
    }
}
