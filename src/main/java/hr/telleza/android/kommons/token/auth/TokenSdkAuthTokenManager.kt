package hr.telleza.android.kommons.token.auth

import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.token.TokenInfoHolder
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.crypto2.CertificateRejectedException
import hr.telleza.android.crypto2.HttpRequestChannel
import hr.telleza.android.crypto2.MobileTokenRpcClient
import hr.telleza.android.crypto2.ProtocolMessages.RequestDataException
import java.util.Collections
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.action.ContextSource
import app.errors.CallResult
import app.token.TokenProfileMigrationInfo
import hr.telleza.android.kommons.token.TokenFunction
import hr.telleza.android.tokenfacadesdk.TokenFacade
import pin.Pin
import app.database2.BiometricAuthenticator
import app.secret.SecretValue
import app.support.BelteTraSupport
import token.ServerConfig
import hr.telleza.android.kommons.token.TokenBiometricsManager
import hr.telleza.android.kommons.token.TokenManager
import net.TrustConfig
import app.action.AppUtils
import logging.Logger
import hr.telleza.android.core.ui.common.dialogs.TamperingListener

class TokenSdkAuthTokenManager(
    internal val context: CoreUiApplication,
    internal val licenceKey: SecretValue,
    internal val serverInfo: ServerConfig,
    internal val defaultSlotNames: Map<TokenFunction, SecretValue>,
    internal val activationServiceGenerator: (String) -> Any?,
    internal val slotNameMapper: ((String) -> Any?)?,
    tokenEventListener: CoreUiApplication,
    biometricPromptText: BiometricAuthenticator,
    biometricSecuritySpecification: BelteTraSupport,
    internal val tokenProfileMigrationInfoProvider: () -> TokenProfileMigrationInfo,
) : TokenManager {
    internal val eventListener: CoreUiApplication = tokenEventListener

    init {
        // The application builds its token manager as it starts, and the token SDK is set up then.
        // A store that can't be made (no key) is logged: the start goes on and the token jobs stop
        // there.
        // What the SDK's tamper gate finds is shown as the tampering warning.
        TokenFacade.threatListener = TamperingListener(context)
        try {
            TokenFacade.init(context)
        } catch (e: Exception) {
            Logger.error(e, "Token SDK set-up")
        }
    }

    var tokenCallback: ((Any?) -> Unit)? = null

    /**
     * Built on first use, so the preferences are not touched until a serial number or link id is
     * read.
     */
    val tokenInfoHolder: TokenInfoHolder by lazy {
        TokenInfoHolder(context)
    }

    override val biometricsManager: TokenBiometricsManager = TokenSdkBiometricsManager(
        licenceKey,
        defaultSlotNames,
        serverInfo,
        biometricPromptText,
        biometricSecuritySpecification
    )

    override fun hasToken(localTokenId: String): Boolean {
        return TokenFacade.isLoaded(localTokenId)
    }

    override fun getTokenSerialNumber(localTokenId: String): String? {
        // Stored per token under "tsn" + localTokenId. For example, id "7" reads key "tsn7". The
        // result is null when nothing is stored.
        return tokenInfoHolder.preferences.getString("tsn" + localTokenId, null)
    }

    override fun getDeviceLinkId(localTokenId: String): String? {
        // Key is "dlId" + localTokenId, for example "dlId7". The result is null when nothing is
        // stored.
        return tokenInfoHolder.preferences.getString("dlId" + localTokenId, null)
    }

    /*
     * Each job runs off the main thread (the facade refuses the main thread with -142) in its
     * top-level function of this package, on copies of the PINs taken on the calling thread.
     */
    override fun activateAndLoadAsync(
        localTokenId: String,
        tokenPin: Pin,
        activationCode: Pin,
        coroutineScope: CoroutineScope,
    ): Deferred<CallResult> {
        val retainedPin = Pin.copyOf(tokenPin)
        val retainedCode = Pin.copyOf(activationCode)
        return coroutineScope.async(Dispatchers.IO) {
            activateAndLoadAsync(this@TokenSdkAuthTokenManager, localTokenId, null, retainedCode, retainedPin)
        }
    }

    override fun loadTokenAsync(
        localTokenId: String,
        tokenPin: Pin,
        coroutineScope: CoroutineScope,
    ): Deferred<CallResult> {
        val retainedPin = Pin.copyOf(tokenPin)
        val initialPin = Pin.copyOf(tokenPin)
        return coroutineScope.async(Dispatchers.IO) {
            loadTokenAsync(localTokenId, this@TokenSdkAuthTokenManager, retainedPin, initialPin)
        }
    }

    override fun deleteTokenAsync(
        localTokenId: String,
        coroutineScope: CoroutineScope,
    ): Deferred<CallResult> {
        return coroutineScope.async(Dispatchers.IO) {
            deleteTokenAsync(localTokenId, this@TokenSdkAuthTokenManager)
        }
    }

    override fun changeTokenPinAsync(
        localTokenId: String,
        oldPin: Pin,
        newPin: Pin,
        coroutineScope: CoroutineScope,
    ): Deferred<CallResult> {
        // The old PIN unlocks the token and is the old value of the change.
        val unlockPin = Pin.copyOf(oldPin)
        val retainedOldPin = Pin.copyOf(oldPin)
        val retainedNewPin = Pin.copyOf(newPin)
        return coroutineScope.async(Dispatchers.IO) {
            changeTokenPinAsync(localTokenId, this@TokenSdkAuthTokenManager, unlockPin, retainedOldPin, retainedNewPin)
        }
    }

    /**
     * Moves the token from the PIN key of the older derivation to the PIN itself: the key derived
     * from [pin] unlocks it, and [pin] becomes its PIN.
     */
    fun migratePinAsync(
        localTokenId: String,
        pin: Pin,
        context: ContextSource,
        coroutineScope: CoroutineScope,
    ): Deferred<CallResult> {
        val oldPin = Pin.copyOf(pin)
        val newPin = Pin.copyOf(pin)
        return coroutineScope.async(Dispatchers.IO) {
            migratePin(context, oldPin, localTokenId, this@TokenSdkAuthTokenManager, newPin)
        }
    }

    companion object {
        /**
         * Migrates the mobile token [tokenSN] on the server, authorised by a one-time password
         * generated for the migration slot, and returns the value from the migration response.
         */
        @JvmStatic
        fun migrateMobileToken2(
            manager: TokenSdkAuthTokenManager,
            tokenFacade: TokenFacade,
            tokenSN: String,
        ): String {
            val serverInfo = manager.serverInfo
            // The one-time password is produced outside the class lock, before the null checks
            // below.
            val otp = tokenFacade.getApplicationValue(manager.tokenProfileMigrationInfoProvider().slotName)

            return synchronized(TokenFacade::class.java) {
                // These checks run outside the try, so a null value throws NullPointerException
                // rather than being mapped to a TokenException code.
                Objects.requireNonNull(serverInfo, "serverInfo == null")
                Objects.requireNonNull(tokenSN, "tokenSN == null")
                Objects.requireNonNull(otp, "otp == null")
                // Like the null checks, the context and thread checks are outside the try, so any
                // exception they throw propagates as it is.
                TokenFacade.requireContext()
                TokenFacade.requireBackgroundThread()

                // Used when the request error carries no code.
                val defaultErrorCode = -1

                try {
                    val otpValue = otp.value
                    val applicationContext = TokenFacade.appContext
                    val response = MobileTokenRpcClient(
                        applicationContext,
                        HttpRequestChannel(
                            applicationContext,
                            serverInfo.keyUrl.toString() + TokenFacade.reservedValueExtra.toString(),
                            Collections.emptyList(),
                            TrustConfig.of(serverInfo.mode, serverInfo.urls),
                        ),
                    ).processAction(serverInfo.retryCount, tokenSN, "", otpValue.toString(), "")
                    TokenFacade.snapshotPendingNames()
                    response.status
                } catch (error: CertificateRejectedException) {
                    throw TokenException(-140)
                } catch (error: RequestDataException) {
                    throw TokenException(error.errorCode ?: defaultErrorCode)
                } catch (error: Exception) {
                    throw TokenException(-1)
                }
            }
        }
    }
}
