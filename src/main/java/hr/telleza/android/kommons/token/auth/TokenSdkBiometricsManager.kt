/*
 * Carries out the biometric jobs for a token through the token facade. Load and enable hand the
 * work to IO-dispatched job functions, and the async removal is passed to a package default.
 * checkState reads the facade's static state under the facade class lock. removeBiometricsNow runs
 * the removal on the calling thread, locked on the active token instance. Under that lock it moves
 * the token back under its clear PIN and deletes the biometric or vault keys.
 */
package hr.telleza.android.kommons.token.auth

import android.content.Context
import sdk.RemovalArgs
import token.sdk.args.EnableBiometricsArgs
import token.sdk.args.LoadTokenBiometricsArgs
import token.sdk.args.RemoveBiometricsArgs
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.token.hasPreferredAlgorithm as hasPreferredAlgorithmDefault
import hr.telleza.android.kommons.token.removeBiometricsAsync as removeBiometricsDefault
import hr.telleza.android.kommons.token.TokenFunction
import hr.telleza.android.kommons.token.TokenInfoHolder
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.BiometricAuthenticationMechanism
import hr.telleza.android.tokenfacadesdk.SdkCompat
import hr.telleza.android.tokenfacadesdk.TokenFacade
import app.errors.CallResult
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.biometric.BiometricListener
import app.database2.BiometricAuthenticator
import app.secret.SecretValue
import app.support.BelteTraSupport
import token.ServerConfig
import hr.telleza.android.kommons.token.TokenBiometricsManager
import app.action.AppUtils

class TokenSdkBiometricsManager(
    internal val licenceKey: SecretValue,
    internal val defaultSlotNames: Map<TokenFunction, SecretValue>,
    internal val serverInfo: ServerConfig,
    internal val biometricPromptText: BiometricAuthenticator?,
    internal val biometricSecuritySpecification: BelteTraSupport?,
) : TokenBiometricsManager, BiometricListener {
    /**
     * checkState turns this value into the facade's mechanism code through SdkCompat before it
     * asks whether biometrics are available.
     */
    val biometricAuthenticationMechanism: BiometricAuthenticationMechanism =
        BiometricAuthenticationMechanism.BIOMETRIC_PROMPT_BIOMETRICS

    val enabled: Boolean = true

    // The caller object handed to the facade's biometric jobs; only the AndroidX prompt mechanism
    // needs a Fragment or FragmentActivity there.
    internal val lock: Any = Any()

    /**
     * Unlocks the token with biometrics off the main thread, through the package's job function.
     */
    override fun loadAsync(
        callback: LoadTokenBiometricsArgs,
        coroutineScope: CoroutineScope,
    ): Deferred<CallResult> {
        // The job runs on Dispatchers.IO, so the facade's background-thread check passes.
        return coroutineScope.async(Dispatchers.IO) {
            this@TokenSdkBiometricsManager.loadTokenWithBiometricsAsync(callback)
        }
    }

    override fun removeBiometrics(callback: RemovalArgs?) {
        // The cast throws when the args are null or are another RemovalArgs type. The removal runs
        // on the caller's thread, and removeBiometricsNow rejects the main thread.
        removeBiometricsNow(callback as RemoveBiometricsArgs)
    }

    /**
     * Returns 2 when biometrics are not set up for the token or the biometric mechanism
     * could not be applied, otherwise 1.
     */
    override fun checkState(
        context: Context,
        localTokenId: String,
    ): Int {
        // A token without biometric protection returns 2 at once, and the mechanism is never
        // queried.
        if (!TokenFacade.isBiometricProtected(localTokenId)) {
            return 2
        }
        var status = 2
        // A TokenException from the availability check is swallowed and leaves status at 2. Only a
        // protected token whose mechanism reports available gets 1.
        try {
            val mechanism = biometricAuthenticationMechanism
            // This is the class-level lock that migrateMobileToken2 also takes, so the check waits
            // for that work to finish.
            synchronized(TokenFacade::class.java) {
                if (TokenFacade.isBiometricAvailable(SdkCompat.toMechanismCode(mechanism))) {
                    status = 1
                }
            }
        } catch (ignored: TokenException) {
        }
        return status
    }

    override fun hasPreferredAlgorithm(context: CoreUiApplication): Boolean {
        // The aliased import lets this member call the package-level function instead of calling
        // itself.
        return hasPreferredAlgorithmDefault(context)
    }

    override fun removeBiometricsAsync(
        callback: RemoveBiometricsArgs,
        coroutineScope: CoroutineScope,
    ): Deferred<CallResult> {
        // The package default picks the dispatcher, so no async wrapper is added here.
        return removeBiometricsDefault(callback, coroutineScope)
    }

    override fun enableBiometricsAsync(
        callback: EnableBiometricsArgs,
        coroutineScope: CoroutineScope,
    ): Deferred<CallResult> {
        return coroutineScope.async(Dispatchers.IO) {
            // This one-argument call resolves to the package's enable job, not to this
            // two-argument member.
            this@TokenSdkBiometricsManager.enableBiometricsAsync(callback)
        }
    }

    /**
     * The listener callbacks do nothing here.
     */
    override fun onStart() {
    }

    override fun onStop() {
    }

    fun createTokenManager(context: Context): TokenInfoHolder {
        // Any context that is not the CoreUiApplication, such as an Activity, throws
        // ClassCastException.
        return TokenInfoHolder(context as CoreUiApplication)
    }

    fun removeBiometricsNow(callback: RemoveBiometricsArgs) {
        // This token instance is the lock for the whole removal.
        val tokenFacade = TokenFacade.getActiveToken(callback.localTokenId)
        val tokenPassword = AppUtils.fromCharBuffer(callback.pin)
        val serverInfo = this.serverInfo

        synchronized(tokenFacade) {
            // Checked inside the lock, before the state checks run.
            Objects.requireNonNull(tokenPassword, "pin == null")
            Objects.requireNonNull(serverInfo, "serverInfo == null")
            tokenFacade.requireReady()
            tokenFacade.requireNotSuffixed()
            TokenFacade.requireBackgroundThread()

            val name = tokenFacade.tokenName
            // Fails with -106 before any pin is applied when the token has neither key.
            if (!TokenFacade.hasBiometricKey(name) && !TokenFacade.hasVaultKey(name)) {
                throw TokenException(-106)
            }

            try {
                // Both branches may run in turn. The first applies the clear pin, and the second
                // applies the vault key that the pin unlocks.
                if (TokenFacade.hasBiometricKey(name)) {
                    val clearPin = tokenPassword.value
                    // The token is unlocked with the clear PIN and checked against the server
                    // before its biometric data is deleted.
                    TokenFacade.loadAndRegister(name, clearPin)
                    tokenFacade.verifyApplication(TokenFacade.appContext, serverInfo)
                    TokenFacade.deleteBiometricData(name)
                }

                if (TokenFacade.hasVaultKey(name)) {
                    val clearPin = tokenPassword.value
                    // The vault gives back the key derived with the PIN, and that key unlocks the
                    // stored token.
                    val derivedKey = TokenFacade.keyVault.loadKey(name, clearPin)
                    TokenFacade.loadAndRegister(name, derivedKey)
                    tokenFacade.verifyApplication(TokenFacade.appContext, serverInfo)
                    // Main and backup storage go back under the clear pin.
                    TokenFacade.tokenStorage.saveToken(name, tokenFacade.slots, clearPin)
                    // The backup is still stored under the derived key. It must be read before
                    // that key is destroyed, then saved again under the clear PIN.
                    val backupName = TokenFacade.suffixPolicy.split(name).second
                    val slots = TokenFacade.tokenStorage.loadToken(backupName, derivedKey)
                    TokenFacade.tokenStorage.saveToken(backupName, slots, clearPin)
                    // The derived key is destroyed and the vault and keystore keys are removed
                    // only after both saves succeed. An earlier failure leaves the keys in place.
                    derivedKey.destroy()
                    TokenFacade.keyVault.removeKey(name)
                    TokenFacade.keystoreManager.deleteKey(name)
                }
            } catch (e: TokenException) {
                // TokenException codes pass through unchanged. Any other failure becomes -1 and
                // its cause is dropped.
                throw e
            } catch (e: Exception) {
                throw TokenException(-1)
            }

            // The serial read and the name snapshot run only after a removal that did not throw.
            tokenFacade.readSerialNumber()
            TokenFacade.snapshotPendingNames()
        }
    }
}
