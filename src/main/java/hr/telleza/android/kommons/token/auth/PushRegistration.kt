/*
 * Registers a push registration id for a token with its server, as an async job in the caller's
 * scope that returns Unit. The whole job holds a lock on the token's facade. The server version
 * decides which optional push fields are sent. The serial-number check chooses between two
 * endpoints and two argument lists. When the request succeeds, the id is saved locally. Failures
 * inside the try are rethrown as TokenException codes.
 */
package hr.telleza.android.kommons.token.auth

import token.ServerConfig
import hr.telleza.android.crypto2.CertificateRejectedException
import hr.telleza.android.crypto2.HttpRequestChannel
import hr.telleza.android.crypto2.IdentityCipher
import hr.telleza.android.crypto2.MobileTokenRpcClient
import hr.telleza.android.crypto2.ProtocolMessages.RequestDataException
import hr.telleza.android.crypto2.TokenConstants
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.PushProvider
import hr.telleza.android.tokenfacadesdk.SdkCompat
import hr.telleza.android.tokenfacadesdk.TokenFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import net.TrustConfig
import java.nio.charset.StandardCharsets
import java.util.Objects

fun CoroutineScope.registerPushAsync(
    authToken: AuthToken,
    registrationId: String,
    serverInfo: ServerConfig,
    provider: PushProvider?
) = async {
    val facade = authToken.tokenImpl
    // Code synchronized on the same facade waits for the whole registration, including the network
    // request.
    synchronized(facade) {
        Objects.requireNonNull(registrationId, "registrationId == null")
        Objects.requireNonNull(serverInfo, "serverInfo == null")
        // These checks run before the try, so their exceptions are not mapped to TokenException
        // codes.
        facade.requireReady()

        // The body runs on the scope's dispatcher, so the scope passed in determines which thread
        // this check sees.
        TokenFacade.requireBackgroundThread()

        try {
            val version = serverInfo.version
            // Below version 633 the push type is null even when a provider is given. A null
            // provider also gives null.
            val pushType: String? = if (SdkCompat.isVersion633OrHigher(version)) provider?.value else null
            val pushRequestHeader: String?
            val pushRequestBody: String?
            if (SdkCompat.isVersion635OrHigher(version)) {
                pushRequestHeader = TokenFacade.appContext.packageName
                pushRequestBody = "android"
            } else {
                pushRequestHeader = null
                pushRequestBody = null
            }
            val tokenSN = facade.serialNumber
            // An invalid serial number selects the endpoint with the reservedValue suffix and nine
            // arguments. A valid one selects the reservedValueAlt endpoint and eight arguments.
            if (!TokenFacade.serialValidator.isValid(tokenSN)) {
                // The string form of this token and the value derived from it take the place of
                // the stored identity that the other branch sends.
                val token = TokenFacade.reservedAppPrefix.concat(TokenFacade.defaultAppName, false)
                val context = TokenFacade.appContext
                val client = MobileTokenRpcClient(
                    context,
                    HttpRequestChannel(
                        context,
                        serverInfo.keyUrl.toString() + TokenFacade.reservedValue.toString(),
                        emptyList(),
                        TrustConfig.of(
                            serverInfo.mode,
                            serverInfo.urls
                        )
                    )
                )
                // This value takes the argument position that the other branch fills with the
                // session id.
                val appIdHash = TokenFacade.readLaunchCode(serverInfo.appId)
                client.processAction(
                    serverInfo.retryCount,
                    appIdHash,
                    facade.readSerialNumber(),
                    token.toString(),
                    facade.deriveApplicationValue(token).toString(),
                    registrationId,
                    pushType,
                    pushRequestHeader,
                    pushRequestBody
                )
            } else {
                val context = TokenFacade.appContext
                val client = MobileTokenRpcClient(
                    context,
                    HttpRequestChannel(
                        context,
                        serverInfo.keyUrl.toString() + TokenFacade.reservedValueAlt.toString(),
                        emptyList(),
                        TrustConfig.of(
                            serverInfo.mode,
                            serverInfo.urls
                        )
                    )
                )
                val sessionId = facade.readLaunchCodeAttribute()
                val retryCount = serverInfo.retryCount
                val deviceId = facade.readSerialNumber()
                val identityStorage = facade.slots.attributes
                    .find(TokenConstants.activationTokenAttribute.data)
                // The stored identity is optional; an empty value is sent when it cannot be read
                var identity = ""
                try {
                    identity = String(
                        identityStorage.decrypt(IdentityCipher.getInstance(), null),
                        StandardCharsets.UTF_8
                    )
                } catch (ignored: Exception) {
                }
                client.processAction(
                    retryCount,
                    sessionId,
                    deviceId,
                    identity,
                    registrationId,
                    pushType,
                    pushRequestHeader,
                    pushRequestBody
                )
            }
            // The id is written only after processAction returns without throwing, so a failed
            // request leaves the previously stored id in place.
            TokenFacade.preferenceStore.preferences.edit().putString(
                TokenFacade.alternativeKey(serverInfo.appId),
                registrationId
            ).commit()
        } catch (e: CertificateRejectedException) {
            // A certificate rejection maps to -140. A request-data error keeps its own code, or -1
            // when that code is null. A TokenException is rethrown unchanged, so the catch-all
            // does not replace its code with -1.
            throw TokenException(-140)
        } catch (e: RequestDataException) {
            throw TokenException(e.errorCode ?: -1)
        } catch (e: TokenException) {
            throw e
        } catch (e: Exception) {
            throw TokenException(-1)
        }
        // This runs only after success and while the lock is still held. Its return value is
        // discarded.
        facade.readSerialNumber()
        TokenFacade.snapshotPendingNames()
    }
    Unit
}
