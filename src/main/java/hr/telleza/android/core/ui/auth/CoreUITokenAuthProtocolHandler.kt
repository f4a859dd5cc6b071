/*
 * Adds authentication and device headers to outgoing remote calls and folds response headers back
 * into app state. The first call without a session runs a handshake. A random nonce is encrypted
 * with the server RSA key and sent to authenticate, which returns the authId. The nonce becomes
 * hmacKey, and a sessionToken is read from the client obtained for establishBackendSession.
 * addClientHeaders then sends that token as jwt-hub and the last worksFor value, and it adds an
 * OTP only for establishBackendSession. handleResponseHeaders updates the shared screen tags and
 * cache, the server clock offset, deviceId and stored preferences. clearSession drops the token
 * together with the base session.
 */
package hr.telleza.android.core.ui.auth

import app.binding.card.ScreenFactory
import android.content.Context
import android.nfc.NfcManager
import android.util.Base64
import authentication.AuthenticationService
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.app.KommonApplicationBase
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import hr.telleza.android.kommons.storage.KSSharedPreferences
import app.remoting.RequestHeaders
import network.TokenConfig
import org.joda.time.DateTime
import app.remote.AppApi
import app.action.SeedRandom

open class CoreUITokenAuthProtocolHandler(val app: CoreUiApplication) : TokenAuthProtocolHandler(
    app,
    app,
    app,
    arrayOf(app.generalInfo),
    app
) {

    val mapper = ObjectMapper()

    // The backend session's token (sent as jwt-hub), the device the server says the user works
    // for (worksFor) and the server clock's lead over this device's, kept for the app's one
    // protocol handler.
    var sessionToken: String? = null
    var deviceId: String? = null
    var timeOffset = 0L

    /**
     * Uses double-checked locking: the unlocked test avoids the lock once both values exist, and
     * the recheck inside lets only one concurrent caller authenticate.
     */
    final override fun addSessionHeader(headers: RequestHeaders, methodName: String) {
        if (sessionId == null || sessionToken == null) {
            synchronized(lock) {
                if (sessionId == null) {
                    // A fresh 32-byte nonce is encrypted with the server's RSA modulus and
                    // exponent, so only the server can recover the shared HMAC key.
                    val nonce = ByteArray(32).apply { SeedRandom.nextBytes(this) }
                    val nonceEnc = SeedRandom.encrypt(
                        app.createRemotingAuth().serverRsaKeyModulus,
                        app.createRemotingAuth().serverRsaKeyExponent,
                        nonce
                    )
                    val authId = clientProvider.getClient(AuthenticationService::class, "authenticate").authenticate(
                        app.createRemotingAuth().serverRsaKeyId,
                        Base64.encodeToString(nonceEnc, Base64.NO_WRAP)
                    ).authId

                    // sessionId is set before the backend-session call, so any addSessionHeader
                    // run during that call finds it set and does not authenticate again.
                    hmacKey = nonce
                    sessionId = authId
                    try {
                        val apiClient = clientProvider.getClient(AppApi::class, "establishBackendSession")
                        sessionToken = apiClient.sessionToken
                    } catch (e: Exception) {
                        // Resetting sessionId makes the next call repeat the whole handshake
                        // rather than keep a half-built session.
                        sessionId = null
                        throw e
                    }
                }
            }
        }

        // When no session could be set up, the header is simply left out.
        sessionId?.let { headers.setHeader("sessionID", it) } //non-failing
    }

    override fun addClientHeaders(headers: RequestHeaders, methodName: String) {
        super.addClientHeaders(headers, methodName)
        context.apply {
            headers.setHeader("dpr", resources.displayMetrics.density.toString())
            val nfcManager = getSystemService(Context.NFC_SERVICE) as NfcManager
            val nfc = nfcManager.defaultAdapter
            headers.setHeader("nfc", (nfc != null).toString())
            val api = GoogleApiAvailability.getInstance()
            val resultCode = api.isGooglePlayServicesAvailable(this)
            headers.setHeader("playServices", (resultCode == ConnectionResult.SUCCESS).toString())
        }

        sessionToken?.let { headers.setHeader("jwt-hub", it) }
        deviceId?.let { headers.setHeader("worksFor", it) }

        // The one-time password is attached only to the backend-session call.
        if (methodName == "establishBackendSession") {
            addOtpHeader(headers, methodName)
        }
    }

    @Throws(JsonProcessingException::class)
    final override fun handleResponseHeaders(headers: RequestHeaders, methodName: String, exception: Exception?) {
        super.handleResponseHeaders(headers, methodName, exception)

        // The header is split on semicolons and empty pieces are dropped, so "a;;b;" adds just a
        // and b to the shared tag set.
        headers.getHeader("refreshTags")?.let { refreshTags ->
            val tags = refreshTags.split(';')
                .asSequence()
                .filter { tag -> tag.isNotEmpty() }
                .toSet()
            ScreenFactory.refreshTags.addAll(tags)
        }

        headers.getHeader("cachePairs")?.let { pairs ->
            mapper.readValue(pairs, object : TypeReference<Map<String, Any>>() {}).let {
                ScreenFactory.screenCache.putAll(it)
            }
        }

        headers.getHeader("currentTimestamp")?.let {
            val localTime = DateTime()
            val serverTime = DateTime(it)
            // A positive offset means the server is ahead; for example, server 10:00:05 against
            // local 10:00:00 gives 5000 ms.
            timeOffset = serverTime.millis - localTime.millis
        }

        headers.getHeader("worksFor")?.let { deviceId = it }

        // The user's name is not stored while demo mode is on.
        if (!app.demoMode) {
            headers.getHeader("userFullName")?.let {
                val editor = (app.getSharedPrefs() as KSSharedPreferences).edit()
                editor.putString("userFullName", it)
                editor.apply()
            }
        }

        val hasMBankingService = headers.getHeader("services/bankingAvailable")
        val hasTokenService = headers.getHeader("services/tokenAvailable")

        hasMBankingService?.let {
            // Any value other than exactly "true" is stored as false; an absent header leaves the
            // stored flag as it was.
            val available = it == "true"
            val editor = (app.getSharedPrefs() as KSSharedPreferences).edit()
            editor.putBoolean("hasMBankingService", available)
            editor.apply()
        }
        hasTokenService?.let {
            val available = it == "true"
            val editor = (app.getSharedPrefs() as KSSharedPreferences).edit()
            editor.putBoolean("hasMTokenService", available)
            editor.apply()
        }
    }

    final override fun addOtpHeader(headers: RequestHeaders, methodName: String) {
        (tokenProvider as KommonApplicationBase).activeKeySession?.let {
            // No OTP header is sent when there is no active key session.
            val otp = it.generateOtp(TokenConfig.otpNetChannel).digits
            headers.setHeader("otp", String(otp))
        }
    }

    final override fun clearSession() {
        super.clearSession()
        sessionToken = null
    }
}
