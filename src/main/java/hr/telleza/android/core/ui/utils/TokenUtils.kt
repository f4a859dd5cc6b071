package hr.telleza.android.core.ui.utils

import android.app.Activity
import app.remote.AppApi
import hr.telleza.android.core.ui.CoreUiApplication
import app.database2.BiometricAuthenticator
import app.binding.timer.ActivationState
import app.errors.CallResult
import app.ui.util.TaskCanceller
import dem2.droid.rs.erste.R
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.android.kommons.token.auth.TokenSdkAuthTokenManager
import hr.telleza.android.kommons.token.auth.TokenSdkBiometricsManager
import token.sdk.args.EnableBiometricsArgs
import token.sdk.args.LoadTokenBiometricsArgs
import pin.Pin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import network.TokenConfig

object TokenUtils {

    suspend fun destroyToken(app: CoreUiApplication, activity: Activity, tokenId: Int) {
        // The session is cleared before the token dialog is shown.
        app.clearSession()
        app.showTokenDialog(activity, tokenId)
    }

    suspend fun getSession(app: CoreUiApplication) {
        val appApi = app.getClient(AppApi::class, "")
        // A session is started and immediately stopped on the same client, and nothing is
        // returned.
        app.getSessionManager().startSession(appApi, "")
        app.getSessionManager().stopSession(appApi, "")
    }

    fun authenticateAsync(
        app: CoreUiApplication,
        pin: Pin,
        scope: CoroutineScope,
        onCancelBiometric: (() -> Unit)?
    ): Deferred<CallResult> {
        val biometricsManager = app.tokenManager.biometricsManager

        val tokenKey = (app.appConfig as TokenConfig).tokenKey

        // reenable is true only when checkState reports 1 for this token key; that flag goes into
        // EnableBiometricsArgs.
        val reenable = app.tokenManager.biometricsManager.checkState(app, (app.appConfig as TokenConfig).tokenKey) == 1

        val cancelBtnLabelId = app.getString(R.string.common__btn_cancel)
        val authenticator = BiometricAuthenticator(
            app.applicationInfo.loadLabel(app.packageManager).toString(),
            app.getString(R.string.common__biometric_description),
            cancelBtnLabelId
        )

        // Without a callback no canceller is created, so the prompt gets null for user
        // cancellation.
        val userCancellable = onCancelBiometric?.let { TaskCanceller(onCancelBiometric) }

        return biometricsManager.enableBiometricsAsync(
            EnableBiometricsArgs(
                tokenKey,
                pin,
                reenable,
                authenticator,
                userCancellable
            ),
            scope
        )
    }

    // Error codes after which the app stays in the deactivated state
    fun isBiometricError(code: Int?): Boolean {
        // A null code means no error, so this returns false and the caller stores the activation
        // payload.
        return code == -121 ||
                code == -120 ||
                code == 7 ||
                code == 13 ||
                code == 5 ||
                code == -125 ||
                code == -170 ||
                code == -103
    }

    fun isIgnorableError(code: Int): Boolean {
        return code == 5 ||
                code == 7 ||
                code == 32 ||
                code == 39 ||
                code == 100000006 ||

                code == 100000007 ||
                code == 100000009
    }

    // Error codes after which the activation state is cleared
    fun isExpiredCode(code: Int): Boolean {
        return code == 9 ||
                code == 100000002
    }

    /**
     * Reads app.session on the IO dispatcher so that getting the session does not run on the
     * caller's thread.
     */
    private fun getSession(app: CoreUiApplication, scope: CoroutineScope): Deferred<*> =
        scope.async(Dispatchers.IO) {
            app.session
        }

    /**
     * Token unlock
     * @param app Custom application instance that defines globals
     * @param pin Used to unlock the token
     * @param reenable Unlock with biometrics instead of the PIN
     * @param authenticator Biometric prompt used when unlocking with biometrics
     * @param scope Scope in which to run the coroutine from (Lifecycle, permanent etc)
     * @param onCancelBiometric Invoked through the canceller of the biometric prompt
     */
    suspend fun unlockToken(
        app: CoreUiApplication,
        pin: Pin = Pin.EMPTY,
        reenable: Boolean = false,
        authenticator: BiometricAuthenticator? = null,
        scope: CoroutineScope,
        onCancelBiometric: (() -> Unit)? = null
    ): CallResult {
        // Both branches clear the activation state first, so a failed unlock never leaves an
        // earlier activation in place.
        val tokenResult = if (!reenable) {
            app.setActivationState(null)
            app.tokenManager.loadTokenAsync((app.appConfig as TokenConfig).tokenKey, pin, scope).await()
        } else {
            app.setActivationState(null)
            val callback = TaskCanceller { onCancelBiometric?.invoke() }

            val biometricsManager = app.tokenManager.biometricsManager
            biometricsManager.loadAsync(
                LoadTokenBiometricsArgs((app.appConfig as TokenConfig).tokenKey, authenticator, callback),
                scope
            ).await()
        }
        // Null when the unlock succeeded.
        val code = tokenResult.error?.statusCode

        // Leave app in deactivated state if biometric failed
        if (!isBiometricError(code)) {
            app.setActivationState(tokenResult.payload as ActivationState?)
        }

        // The session is fetched only when one already exists and the unlock had no error.
        if (app.session != null && tokenResult.error == null) {
            try {
                getSession(app, scope).await()
            } catch (e: IClient.SMAPClientException) {
                // Only expired codes clear the activation state; any other client error keeps the
                // state set above but still returns the error with no payload.
                if (isExpiredCode(e.statusCode)) {
                    app.setActivationState(null)
                }
                return CallResult(error = e)
            }
        }

        return tokenResult
    }

    suspend fun migrateTokenManager(
        app: CoreUiApplication,
        pin: Pin,
        scope: CoroutineScope,
        onMigrationComplete: (() -> Unit)?,
        onBiometricFailure: (() -> Unit)?
    ): CallResult {
        app.setActivationState(null)
        val tokenKey = (app.appConfig as TokenConfig).tokenKey
        // Each call gets its own copy of the PIN, because the original is still needed for the
        // final unlock. Only the token SDK's manager has a PIN to migrate (the demo's has none).
        val result = (app.tokenManager as? TokenSdkAuthTokenManager)?.migratePinAsync(
            tokenKey,
            Pin.copyOf(pin),
            app.tokenKeyGenerator,
            scope
        )?.await()

        val error = result?.error
        // On failure the completion callback is skipped and the activation state stays cleared.
        if (error != null) {
            return result
        }

        onMigrationComplete?.invoke()

        // Clear old biometrics
        if (app.sdkConfig.isBiometricsEnabled) {
            val biometricsManager =
                app.tokenManager.biometricsManager as TokenSdkBiometricsManager
            // Both stored entries are keyed by the token key, and they are removed before
            // biometrics are enabled again.
            val tokenInfoHolder = biometricsManager.createTokenManager(app)
            (tokenInfoHolder.preferences as KSSharedPreferences)
                .edit()
                .remove("tk$tokenKey")
                .apply()

            (tokenInfoHolder.preferences as KSSharedPreferences)
                .edit()
                .remove("invalidationType$tokenKey")
                .apply()

            // Enable biometrics again for the migrated token
            val biometricsResult = authenticateAsync(
                app,
                Pin.copyOf(pin),
                scope
            ) { onBiometricFailure?.invoke() }.await()

            // A biometric failure does not stop the migration; the unlock below still runs.
            if (biometricsResult.error != null) {
                // Biometrics could not be enabled, turn them off
                app.sdkConfig.isBiometricsEnabled = false

                app.sdkConfig.isBiometricsLocked = false
            }
        }

        val unlockResult = app.tokenManager.loadTokenAsync(tokenKey, pin, scope).await()
        // Set from the payload even when the unlock returned an error.
        app.setActivationState(unlockResult.payload as ActivationState?)

        return unlockResult
    }
}
