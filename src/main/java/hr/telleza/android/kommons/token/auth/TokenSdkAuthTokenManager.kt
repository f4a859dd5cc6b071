package hr.telleza.android.kommons.token.auth

import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.token.TokenInfoHolder
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.a_2
import hr.telleza.android.crypto2.bk
import hr.telleza.android.crypto2.bl
import hr.telleza.android.crypto2.bn
import hr.telleza.android.crypto2.bp
import java.util.Collections
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.token.TokenProfileMigrationInfo
import pin.Pin
import app.database2.BiometricAuthenticator
import app.secret.SecretValue
import app.support.BelteTraSupport
import token.ServerConfig
import tokens.TokenBiometricsManager
import tokens.TokenEventListener
import tokens.TokenManager
import trust.CertificateVerifierFactory
import app.action.AppUtils
import utils.TokenKeyGenerator

class TokenSdkAuthTokenManager(
    private val context: CoreUiApplication,
    private val licenceKey: SecretValue,
    private val serverInfo: ServerConfig,
    private val defaultSlotNames: Map<String, String>,
    private val activationServiceGenerator: (Pin) -> Any?,
    private val slotNameMapper: ((slotName: String) -> String)?,
    tokenEventListener: CoreUiApplication,
    biometricPromptText: BiometricAuthenticator,
    biometricSecuritySpecification: BelteTraSupport,
    private val tokenProfileMigrationInfo: () -> TokenProfileMigrationInfo,
) : TokenManager {
    private val tokenEventListener: TokenEventListener = tokenEventListener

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
        return a_2.P(localTokenId)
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

    override fun activateAndLoadAsync(
        localTokenId: String,
        tokenPin: Pin,
        activationCode: Pin,
        coroutineScope: CoroutineScope,
    ): Deferred<*> {
        return coroutineScope.async(Dispatchers.IO) {
            // Runs before the facade lock is taken, and its result is discarded.
            activationServiceGenerator(activationCode)
            val tokenFacade = a_2.N(localTokenId)
            // Locking the facade returned for localTokenId serialises every block here that gets
            // the same instance. The companion and checkBiometricsAvailability lock
            // a_2::class.java instead.
            synchronized(tokenFacade) {
                tokenFacade.W()
                tokenFacade.Y()
                a_2.c0()
                a_2.r(tokenFacade.a, AppUtils.fromCharBuffer(tokenPin).value)
                tokenFacade.n(a_2.D, serverInfo)
                tokenFacade.H()
            }
        }
    }

    override fun loadTokenAsync(
        localTokenId: String,
        tokenPin: Pin,
        coroutineScope: CoroutineScope,
    ): Deferred<*> {
        // The pin is copied on the calling thread before the coroutine is launched, so the block
        // below reads retainedPin and not tokenPin.
        val retainedPin = Pin.copyOf(tokenPin)
        return coroutineScope.async(Dispatchers.IO) {
            val tokenFacade = a_2.N(localTokenId)
            synchronized(tokenFacade) {
                tokenFacade.W()
                tokenFacade.Y()
                a_2.c0()
                a_2.r(tokenFacade.a, AppUtils.fromCharBuffer(retainedPin).value)
                tokenFacade.n(a_2.D, serverInfo)
                tokenFacade.H()
            }
        }
    }

    override fun deleteTokenAsync(
        localTokenId: String,
        coroutineScope: CoroutineScope,
    ): Deferred<*> {
        return coroutineScope.async(Dispatchers.IO) {
            val tokenFacade = a_2.N(localTokenId)
            // No Y step and no pin: deleting calls only W and c0 before the two removals.
            synchronized(tokenFacade) {
                tokenFacade.W()
                a_2.c0()
                a_2.F.a(tokenFacade.a)
                a_2.G.d(tokenFacade.a)
            }
        }
    }

    override fun changeTokenPinAsync(
        localTokenId: String,
        oldPin: Pin,
        newPin: Pin,
        coroutineScope: CoroutineScope,
    ): Deferred<*> {
        val retainedOldPin = Pin.copyOf(oldPin)
        return coroutineScope.async(Dispatchers.IO) {
            val tokenFacade = a_2.N(localTokenId)
            synchronized(tokenFacade) {
                tokenFacade.W()
                tokenFacade.Y()
                a_2.c0()
                a_2.r(tokenFacade.a, AppUtils.fromCharBuffer(retainedOldPin).value)
                tokenFacade.n(a_2.D, serverInfo)
                // The new pin is applied only after the old pin has gone through n, and n then
                // runs a second time for the new pin. Only the old pin is copied before launch;
                // newPin is read inside the coroutine.
                a_2.r(tokenFacade.a, AppUtils.fromCharBuffer(newPin).value)
                tokenFacade.n(a_2.D, serverInfo)
                tokenFacade.H()
            }
        }
    }

    fun migratePin(
        localTokenId: String,
        pin: Pin,
        tokenKeyGenerator: TokenKeyGenerator,
        coroutineScope: CoroutineScope,
    ): Deferred<*> {
        val retainedPin = Pin.copyOf(pin)
        return coroutineScope.async(Dispatchers.IO) {
            val tokenFacade = a_2.N(localTokenId)
            synchronized(tokenFacade) {
                tokenFacade.W()
                tokenFacade.Y()
                a_2.c0()
                // Takes the key that tokenKeyGenerator builds from localTokenId and the pin, where
                // loadTokenAsync passes the clear pin.
                a_2.r(tokenFacade.a, tokenKeyGenerator.generateKey(localTokenId, retainedPin).value)
                tokenFacade.n(a_2.D, serverInfo)
                tokenFacade.H()
            }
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
            tokenFacade: a_2,
            tokenSN: String,
        ): String {
            val serverInfo = manager.serverInfo
            // The one-time password is produced outside the class lock, before the null checks
            // below.
            val otp = tokenFacade.C(manager.tokenProfileMigrationInfo().slotName)

            return synchronized(a_2::class.java) {
                // These checks run outside the try, so a null value throws NullPointerException
                // rather than being mapped to a TokenException code.
                Objects.requireNonNull(serverInfo, "serverInfo == null")
                Objects.requireNonNull(tokenSN, "tokenSN == null")
                Objects.requireNonNull(otp, "otp == null")
                // Like the null checks, Z and c0 are outside the try, so any exception they throw
                // propagates as it is.
                a_2.Z()
                a_2.c0()

                // Used when the bp.a_2 error carries no code.
                val defaultErrorCode = -1

                try {
                    val otpValue = otp.value
                    val applicationContext = a_2.D
                    val response = bn(
                        applicationContext,
                        bl(
                            applicationContext,
                            serverInfo.keyUrl.toString() + a_2.s.toString(),
                            Collections.emptyList(),
                            CertificateVerifierFactory.create(serverInfo.mode, serverInfo.urls),
                        ),
                    ).a(serverInfo.retryCount, tokenSN, "", otpValue.toString(), "")
                    val securitySpecification = a_2.N
                    a_2.K()
                    Objects.requireNonNull(securitySpecification)
                    response.a
                } catch (error: bk) {
                    throw TokenException(-140)
                } catch (error: bp.a_2) {
                    throw TokenException(error.a() ?: defaultErrorCode)
                } catch (error: Exception) {
                    throw TokenException(-1)
                }
            }
        }
    }
}
