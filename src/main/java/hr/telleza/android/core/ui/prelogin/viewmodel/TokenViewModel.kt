/*
 * Drives token unlock and login for pre-login screens. unlockToken launches a coroutine that
 * either unlocks or migrates the token, depending on a stored migration flag. It then marks the
 * SDK unlocked and runs either a caller-supplied action or loadLoginTarget. Actions go through
 * handleAction: on success it registers the push id and emits ResultSuccess, and on failure it
 * routes to handleClientException. Results reach the UI only through the single-shot uiEvents and
 * pinResults streams, while loginType and biometricsEnabled are shared mutable state read across
 * calls.
 */
package hr.telleza.android.core.ui.prelogin.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import network.TokenConfig
import app.action.SeedRandom
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.notifications.NotificationUtils
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.android.core.ui.utils.TokenUtils
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.android.kommons.token.auth.AuthToken
import hr.telleza.services.ae.core.android.ActionFactory
import hr.fenlevik.mobile.smap.services.authentication.android.AuthenticationServiceJobs
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.binding.toggle.SingleLiveEvent
import logging.Logger
import pin.Pin
import app.errors.Error
import app.errors.Result
import app.errors.Success
import app.result.ClearEvent
import app.result.LoginDismissed
import app.result.ResultError
import app.result.ResultSuccess
import uievents.ShowProgress

abstract class TokenViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Carries ClearEvent, ShowProgress, ResultSuccess, ResultError and LoginDismissed objects, so
     * observers must type-check each event.
     */
    val uiEvents = SingleLiveEvent<Any?>()
    /**
     * Receives only the error codes that biometricsClickCallback chooses to pass on.
     */
    val pinResults = SingleLiveEvent<Int?>()
    var loginType = LoginType.banking
    var biometricsEnabled = false

    /**
     * Lazy, so the application is cast to CoreUiApplication on first use of app rather than at
     * construction.
     */
    private val appLazy = lazy { getApplication<CoreUiApplication>() }
    private val appConfigLazy = lazy { getApplication<CoreUiApplication>().config }
    val app get() = appLazy.value
    val appConfig get() = appConfigLazy.value

    /**
     * Starts from a cleared session, generates a fresh key, encrypts it with the server key's
     * modulus and exponent, and authenticates with it. A payload is emitted as ResultSuccess;
     * otherwise a non-null error goes to handleClientException, and if both are null nothing is
     * emitted.
     */
    suspend fun checkPin() {
        app.createProtocolHandler().clearSession()
        val hmacKeyHandler = app.createRemotingAuth()
        val plainText = hmacKeyHandler.generateKey()
        val exp = hmacKeyHandler.serverRsaKeyExponent
        val mod = hmacKeyHandler.serverRsaKeyModulus
        val encryptedKey = Base64.encodeToString(SeedRandom.encrypt(mod, exp, plainText), Base64.NO_WRAP)

        // This second createRemotingAuth call only supplies serverRsaKeyId; the encrypted key was
        // built from the first handler's values.
        val authenticateUserService = app.createRemotingAuth().run { AuthenticationServiceJobs.createAuthenticateJob(app, serverRsaKeyId, encryptedKey) }
        authenticateUserService().await().also {
            it.payload?.let { result ->
                uiEvents.emit(ResultSuccess(result))
            } ?: (it.error)?.let {
                handleClientException(it)
            }
        }
    }

    open fun isTokenAvailable(): Boolean {
        with(app) {
            sdkConfig.run { return isTokenAvailable() }
        }
    }

    /**
     * Runs a silent banking unlock with the default empty pin. Only error codes -170, -125 and
     * -103 reach pinResults; all other codes are dropped. Being a var, the callback can be
     * replaced.
     */
    var biometricsClickCallback: () -> Unit = {
        unlockToken(loginType = LoginType.banking, silent = true) { errorCode ->
            when (errorCode) {
                -170, -125, -103 -> pinResults.emit(
                    errorCode
                )
                else -> {}
            }
        }
    }

    /**
     * The main logic to unlock a token. After that's complete, continues to [navigateAfterLogin]
     * if [onSuccess] is null. Otherwise, handles the action that [onSuccess] returns.
     *
     * @see [handleAction]
     */
    fun unlockToken(
        pin: Pin = Pin.EMPTY,
        loginType: LoginType,
        silent: Boolean = false,
        onSuccess: (() -> Deferred<*>)? = null,
        tamperingsIgnored: Boolean = (app.securitySettings.storage.preferences as KSSharedPreferences)
            .getString("tamperingsIgnored", null)?.toBoolean() ?: false,
        onAuthenticationError: (errorCode: Int) -> Unit = {}
    ) {
        // Stored before launching, so loginType already holds the requested type while the unlock
        // is still running.
        this@TokenViewModel.loginType = loginType
        viewModelScope.launch {
            // The tampering check always reports false here
            val tampered = false
            // With tampered fixed at false, this early return never runs, whatever
            // tamperingsIgnored holds.
            if (tampered && !tamperingsIgnored) {
                return@launch
            }
            // Silent unlocks skip clearing the UI before work starts.
            if (!silent) {
                uiEvents.emit(ClearEvent)
            }
            // A missing flag reads as false, so such an install takes the migrateTokenManager
            // path, which also emits ShowProgress.
            val migrated = (app.sdkConfig.storage.preferences as KSSharedPreferences)
                .getBoolean("isTokenManagerMigrated", false)
            val result = when (migrated) {
                true -> TokenUtils.unlockToken(app, pin, silent, null, viewModelScope) { uiEvents.emit(ClearEvent) }

                else -> TokenUtils.migrateTokenManager(app, pin, viewModelScope, { uiEvents.emit(ShowProgress) }) { uiEvents.emit(ClearEvent) }
            }
            // A payload takes precedence over an error; if both are null, nothing is emitted and
            // onSuccess never runs.
            result.payload?.let {
                app.sdkConfig.markUnlocked()
                when (onSuccess) {
                    null -> navigateAfterLogin(loginType)
                    else -> handleAction(onSuccess)
                }
            } ?: result.error?.run {
                message?.let { message ->
                    // This null reference failure is passed on to the service separately.
                    if (message.contains("Attempt to invoke virtual method 'byte[] java.lang.String.getBytes()' on a null object reference")) {
                        app.service.logException(this)
                    }
                }
                // Only biometric status codes reach onAuthenticationError, but ResultError is
                // emitted for every error, biometric ones included.
                val bioCode = statusCode
                if (TokenUtils.isBiometricError(bioCode)) {
                    onAuthenticationError(bioCode)
                }
                uiEvents.emit(ResultError(this))
            }
        }

    }

    /**
     * Performs an action, [function], and handles the result.
     */
    suspend fun handleAction(function: () -> Deferred<*>) {
        (function().await() as Result).also {
            // The awaited value is cast to Result, so any other type throws ClassCastException;
            // Result values that are neither Success nor Error are ignored.
            when (it) {
                is Success -> {
                    NotificationUtils.run {
                        // Push registration runs on the IO dispatcher only when a registration id
                        // exists and the activation state is an AuthToken. Any exception is logged
                        // and does not stop ResultSuccess from being emitted.
                        getPushRegId(app)?.let { regIdToken ->
                            withContext<Unit>(viewModelScope.coroutineContext + Dispatchers.IO) {
                                try {
                                    val token = app.activationState
                                    val auth = (token as? AuthToken) ?: return@withContext
                                    val service = (appConfig as TokenConfig).createService()
                                    auth.registerTokenForPushWithId(regIdToken, service, null)
                                } catch (e: Exception) {
                                    Logger.logException(e)
                                }
                            }
                        }
                    }
                    // A Success whose methodResult is null throws here.
                    uiEvents.emit(ResultSuccess(it.methodResult!!))
                }
                is Error -> {
                    // Demo mode may have been enabled in [loadLoginTarget]; disable it
                    app.setDemoMode(false)

                    // An Error without smapException throws here, after demo mode is already off.
                    handleClientException(it.smapException!!)
                }
                else -> {}
            }
        }
    }

    /**
     * Converts the raw exception first. Ignorable codes clear the session and emit only
     * LoginDismissed. Expired codes drop the active key session and still emit ResultError. All
     * other codes emit ResultError alone.
     */
    suspend fun handleClientException(smapException: SMAPClientException) {
        val clientException = app.utils.toClientException(smapException, app)

        val code = clientException.statusCode
        if (TokenUtils.isIgnorableError(code)) {
            app.clearSession()
            uiEvents.emit(LoginDismissed(clientException.statusCode))
            return

        } else if (TokenUtils.isExpiredCode(code)) {
            app.setActiveKeySession(null)
        }

        uiEvents.emit(ResultError(clientException))
    }

    /**
     * Open so subclasses can replace the post-login destination; by default it loads the login
     * target.
     */
    open suspend fun navigateAfterLogin(loginType: LoginType) = loadLoginTarget(loginType)

    /**
     * Loads the main page of the app after login.
     */
    suspend fun loadLoginTarget(loginType: LoginType) {
        // Branches follow the declaration order of LoginType
        val loginAction: (() -> Deferred<*>)? = when (loginType.ordinal) {
            0 -> {
                // Demo mode is turned on before the dashboard action; handleAction turns it off
                // again if that action fails.
                app.setDemoMode(true)
                ActionFactory.getAction(app, "postlogin/dashboard", KeyValueList(), viewModelScope)
            }
            1 -> {
                val params = KeyValueList()
                params.putKeyValue("common/pushHandle", NotificationUtils.getPushRegId(app))
                // Read then reset, so the flag affects one dashboard load only: true sends "true"
                // once, and later loads send "false" unless it is set again.
                val biometrics = biometricsEnabled
                biometricsEnabled = false
                params.putKeyValue("biometrics/dashboard", biometrics.toString())
                ActionFactory.getAction(app, "postlogin/dashboard", params, viewModelScope)
            }
            // Passes null parameters rather than an empty list.
            2 -> ActionFactory.getAction(app, "postlogin/token", null, viewModelScope)
            else -> null
        }
        // Ordinals past 2 produce no action, so nothing runs and no event is emitted.
        loginAction?.let { handleAction(it) }
    }
}
