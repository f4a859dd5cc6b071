/*
 * Handles PIN login and the biometric toggle on top of TokenLoginViewModel. submitToken stores the
 * PIN and unlocks the token for banking. The post-login step clears the session, encrypts a fresh
 * client auth key with the server RSA key and sends it, Base64-encoded with the key id, through an
 * authenticate job, then emits success or passes the error on. showEnableBiometricDialog reuses
 * the stored PIN to remove biometrics or authenticate. It therefore needs a prior submitToken
 * call.
 */
package hr.telleza.android.core.ui.common.viewmodel

import android.app.Application
import android.util.Base64

import token.sdk.args.RemoveBiometricsArgs
import network.TokenConfig
import app.action.SeedRandom
import app.result.ClearEvent
import app.result.ResultError
import app.result.ResultSuccess
import hr.telleza.android.core.ui.prelogin.LoginType
import hr.telleza.android.core.ui.utils.TokenUtils
import hr.telleza.android.kommons.remoting.protocol.auth.KeyProvider
import hr.fenlevik.mobile.smap.services.authentication.android.AuthenticationServiceJobs
import pin.Pin
import app.login.token.TokenLoginViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AuthenticatePinViewModel(
    application: Application,
) : TokenLoginViewModel(
    application,
) {
    /**
     * Stays Pin.EMPTY until submitToken sets it, and both branches of showEnableBiometricDialog
     * pass it on.
     */
    private var token: Pin = Pin.EMPTY

    var biometricEnabled = false

    override fun isTokenAvailable(): Boolean {
        // False while biometricEnabled is unset, even when sdkConfig reports availability.
        return biometricEnabled && app.sdkConfig.isAvailable()
    }

    override suspend fun navigateAfterLogin(loginType: LoginType) {
        // The old session is cleared before the new key exchange starts.
        app.session?.clear()

        with(app as KeyProvider) {
            val hmacKeyHandler = createRemotingAuth()
            // generating client auth key
            val clientAuthKey = hmacKeyHandler.generateKey()
            // retrieve server RSA public key exponent
            val serverRsaKeyExponent = hmacKeyHandler.serverRsaKeyExponent
            // and creating encrypted version of generated auth key to be send to server
            val encryptedClientAuthKey = SeedRandom.encrypt(
                hmacKeyHandler.serverRsaKeyModulus,
                serverRsaKeyExponent,
                clientAuthKey,
            )
            val serverRsaKeyId = createRemotingAuth().serverRsaKeyId
            // NO_WRAP keeps the encoded key on one line with no newline characters.
            val encryptedClientAuthKeyBase64 =
                Base64.encodeToString(encryptedClientAuthKey, Base64.NO_WRAP)

            val result = AuthenticationServiceJobs.createAuthenticateJob(
                app = app,
                serverRsaKeyId = serverRsaKeyId,
                encryptedClientAuthKeyBase64 = encryptedClientAuthKeyBase64,
            ).invoke().await()

            // A payload emits ResultSuccess, otherwise a non-null error goes to
            // handleClientException, and if both are null nothing is emitted.
            if (result.payload != null) {
                uiEvents.emit(ResultSuccess(result.payload))
            } else {
                result.error?.let {
                    handleClientException(it)
                }
            }
        }
    }

    override fun submitToken(token: Pin) {
        // The countdown is cancelled before the PIN is stored and unlocked.
        timeoutCountdown.cancel()
        this.token = token

        unlockToken(token, LoginType.banking)
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun showEnableBiometricDialog(
        enable: Boolean,
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            // Both branches emit ClearEvent (the second from inside the authenticateAsync
            // callback) and yield a result whose error field decides the final event.
            val result = if (enable.not()) {
                uiEvents.emit(ClearEvent)

                app.tokenManager.biometricsManager.removeBiometricsAsync(
                    callback = RemoveBiometricsArgs(
                        pin = token,
                        localTokenId = (app.config as TokenConfig).tokenKey,
                    ),
                    coroutineScope = GlobalScope,
                ).await()
            } else {
                TokenUtils.authenticateAsync(app, token, GlobalScope) {
                    uiEvents.emit(ClearEvent)
                }.await()
            }

            // An error emits ResultError; a null error emits ResultSuccess(Unit).
            result.error?.let {
                uiEvents.emit(ResultError(it))
            } ?: uiEvents.emit(ResultSuccess(Unit))
        }
    }
}
