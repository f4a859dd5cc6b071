/*
 * Reads and writes biometric and session flags in the app's shared preferences. The login and
 * payment flags are stored as the strings "true" or "false", while the other flags are booleans.
 * Each write goes through its own editor with apply.
 */
package app.ui.util

import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.storage.KSSharedPreferences

class BiometricsPreferences(private val app: CoreUiApplication) {

    val sharedPreferences
        get() = app.getSharedPrefs()

    val hasMobileBanking: Boolean
        get() = (app.getSharedPrefs() as KSSharedPreferences).getBoolean("hasMBankingService", false)

    val isBiometricsLoginEnabled: Boolean
        get() {
            val loginData = (app.getSharedPrefs() as KSSharedPreferences).getString("biometrics/login", null)
            // A missing entry gives false, and toBoolean accepts only "true" ignoring case, so any
            // other stored text also gives false.
            return loginData != null && loginData.toBoolean()
        }

    fun setBiometricsLogin(enabled: Boolean) {
        val editor = app.getSharedPrefs().edit()
        // Stored as a string so that isBiometricsLoginEnabled can read it back with getString.
        editor.putString("biometrics/login", enabled.toString())
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    fun setBiometricsPayment(enabled: Boolean) {
        val editor = app.getSharedPrefs().edit()
        editor.putString("biometrics/payment", enabled.toString())
        editor.apply()
    }

    fun setTimeoutHappened(timeout: Boolean) {
        val editor = app.getSharedPrefs().edit()
        editor.putBoolean("hasTimeoutHappened", timeout)
        editor.apply()
    }

    /**
     * This only ever sets the flag to true.
     */
    fun markTokenManagerMigrated() {
        val editor = app.getSharedPrefs().edit()
        editor.putBoolean("isTokenManagerMigrated", true)
        editor.apply()
    }
}
