/*
 * Builds and authenticates outgoing remote calls. It opens a session by sending an encrypted
 * random seed to an authentication service, adds session, client and device headers to requests,
 * and prepares the digests and MACs used to sign them. The seed created in addSessionHeader
 * becomes hmacKey, which createAuthMac and prepareSHMACInput need, so a session must exist before
 * SHMAC signing. MAC values from the active key session come from calling prepareMACInput and then
 * calculateMacInput on the same digest. Each response updates challenge, and a status code of
 * 100102 clears all session state so the next call authenticates again.
 */
package hr.telleza.android.kommons.remoting.protocol.auth

import android.content.Context
import android.os.Build
import android.util.Base64

import app.action.AppUtils
import app.action.SeedRandom
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import app.auth.TokenProvider
import hr.telleza.android.crypto2.HexCodec
import app.encoding.Base58Alphabet
import pin.Pin
import app.errors.CallResult
import app.errors.Error
import app.errors.Result
import logging.Logger
import app.multipart.HeaderMap
import app.multipart.SignatureLabel
import id.AppContext
import info.GeneralInfoSource
import app.remoting.RequestHeaders
import authentication.AuthenticationService

import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.remoting.protocol.multipart.algorithm.InputDigestAlgorithm
import hr.telleza.android.kommons.remoting.protocol.multipart.algorithm.InputHMacAlgorithm
import hr.telleza.android.kommons.token.MacInputType

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Holds session state shared by every request sent through one instance; clearSession resets
 * sessionId, hmacKey and challenge together.
 */
open class TokenAuthProtocolHandler(protected val context: Context, val tokenProvider: TokenProvider,
        val clientProvider: AppContext, private val headerProviders: Array<GeneralInfoSource>,
        private val keyProvider: KeyProvider) : IClientAuthenticator {

    /**
     * Volatile so the unsynchronized first check in addSessionHeader sees a session published by
     * another thread; writing it after hmacKey also makes that key visible to any thread that
     * reads a non-null sessionId.
     */
    @Volatile
    var sessionId: String? = null
        protected set

    /**
     * The 32-byte seed from authentication; null until addSessionHeader succeeds, and null again
     * after clearSession.
     */
    protected var hmacKey: ByteArray? = null

    /**
     * Replaced on every response, and becomes null when a response has no challenge header.
     */
    var challenge: String? = null

    private val digestAlgorithm: String = "SHA-384"

    private val macAlgorithm: String = "HmacSHA256"

    /**
     * Guards session creation so that concurrent first calls run the authentication exchange only
     * once.
     */
    protected val lock = Any()

    override fun addSessionHeader(headers: RequestHeaders, methodName: String) {
        // Double-checked locking: the outer test skips the lock once a session exists, and the
        // inner test stops a thread that waited on the lock from authenticating a second time.
        if (this.sessionId == null) {
            synchronized(this.lock) {
                if (this.sessionId == null) {
                    // Create random seed
                    val seed = ByteArray(32)
                    // The same seed is kept locally as the HMAC key and sent to the service only
                    // in encrypted, Base64 form.
                    SeedRandom.fill(seed)
                    // Encrypt seed
                    val cryptogram = SeedRandom.encrypt(keyProvider.createRemotingAuth().serverRsaKeyModulus,
                            keyProvider.createRemotingAuth().serverRsaKeyExponent, seed)
                    // Send to authentication service
                    val authService = clientProvider.getClient(
                            AuthenticationService::class, "authenticate") as AuthenticationService
                    // If authenticate throws, neither field is set, so the next call retries the
                    // whole exchange.
                    val authId = authService.authenticate(keyProvider.createRemotingAuth().serverRsaKeyId,
                            Base64.encodeToString(cryptogram, Base64.NO_WRAP)).authId
                    // Set hmac key
                    this.hmacKey = seed
                    // Assigned last so that no thread sees a sessionId whose hmacKey is still
                    // unset.
                    this.sessionId = authId
                }
            }
        }
        // No header is added when authentication produced a null authId.
        this.sessionId?.let { headers.put("sessionID", it) }
    }

    override fun addClientHeaders(headers: RequestHeaders, methodName: String) {
        // Every provider writes the same header names, so with several providers the values left
        // depend on how put handles repeats. With an empty array, only downloadID can be added.
        for (headerProvider in headerProviders) {
            headers.put("lang", headerProvider.language)

            headers.put("version", headerProvider.version.value as String)

            headers.put("platformInfo", headerProvider.platformCode)

            headers.put("branchInfo", headerProvider.osFamily)

            // Joins the platform name and device fields with slashes, for example
            // name/maker/model/device/brand/Android 34/14/0; the last part is always 0.
            headers.put("platform", headerProvider.platformName + "/" +
                    Build.MANUFACTURER + "/" +
                    Build.MODEL + "/" +
                    Build.DEVICE + "/" +
                    Build.BRAND + "/" +
                    "Android " + Build.VERSION.SDK_INT + "/" +
                    Build.VERSION.RELEASE + "/" +
                    0.compareTo(0))
        }
        this.tokenProvider.clientId?.let { headers.put("downloadID", it) }
    }

    override fun handleResponseHeaders(headers: RequestHeaders, methodName: String, e: Exception?) {
        this.challenge = headers["challenge"]
        val connectionType = headers["versionInfo"]
        if (connectionType != null) {
            // A missing or unparsable versionInfo leaves ct at 0, so only a value that parses to
            // exactly 2 aborts the call.
            var ct = 0;
            try {
                ct = Integer.parseInt(connectionType)
            } catch (e: NumberFormatException) {
                Logger.warn("Error parsing versionInfo $connectionType")
            }

            // Because this is thrown while handling the response, the call fails with status
            // 300001 even though a response arrived.
            if (ct == 2) {
                throw SMAPClientException(300001)
            }
        }
    }

    /**
     * Turns the finished digest into a string of the key session's MAC length, using Base58 for
     * code 'a', hex for 'h' and decimal for any other code. It then runs that string through
     * calculateMac and returns the resulting digits. digest() resets messageDigest, so it must be
     * called once, after the request has been fed in. Throws 1005 when there is no active key
     * session.
     */
    fun calculateMacInput(messageDigest: MessageDigest): String {
        var retVal: String? = null

        val keyActivationState = this.tokenProvider.activeKeySession
        if (keyActivationState != null) {
            val length = keyActivationState.getMacLength(null)
            val macInputType = keyActivationState.getMacInputType(null)
            val digestBytes = messageDigest.digest()
            if (macInputType.code == 'a') {
                val alphabetStr58 = Base58Alphabet.alphabet
                val outBytes = digestBytes
                if (outBytes.isNotEmpty()) {
                    // Skip & count leading zeroes.
                    var zeroCount = 0
                    while (zeroCount < outBytes.size && outBytes[zeroCount].toInt() == 0) {
                        ++zeroCount
                    }
                    // Copy the input bytes, since the division below modifies them.
                    val length58 = outBytes.size
                    val input58 = outBytes.copyOf(length58)
                    // Allocate enough space in big-endian base58 representation.
                    val encoded = CharArray(length58 * 2) // Worst case is 136%.
                    var outputStart = encoded.size
                    // Process the bytes.
                    var startAt = zeroCount
                    while (startAt < input58.size) {
                        // Divide input by 58 and keep remainder.
                        var carry = 0
                        // Long division in place of the big-endian number by 58: each byte becomes
                        // its quotient, and the remainder carries into the next byte. The final
                        // remainder is the next lowest digit, written right to left.
                        for (i in startAt..<input58.size) {
                            val byteNew = (input58[i].toInt() and 0xFF) + (carry shl 8)
                            input58[i] = (byteNew / 58).toByte()
                            carry = byteNew % 58
                        }
                        val enc = alphabetStr58[carry]
                        encoded[--outputStart] = enc

                        // Skip leading zeroes
                        if (input58[startAt].toInt() == 0) {
                            ++startAt
                        }
                    }
                    // Preserve exactly as many leading encoded zeroes in output as there were leading zeros in input.
                    val zeroChar = Base58Alphabet.zeroChar
                    // Drops zero digits produced by the division, then adds one zero character for
                    // each leading zero byte. For input 00 00 01, the result is two zero
                    // characters followed by alphabet[1].
                    while (outputStart < encoded.size && encoded[outputStart] == zeroChar) {
                        ++outputStart
                    }
                    while (--zeroCount >= 0) {
                        encoded[--outputStart] = zeroChar
                    }
                    // Return copy of the effective encoded data.
                    retVal = String(encoded, outputStart, encoded.size - outputStart)
                } else {
                    retVal = ""
                }
                if (retVal!!.length > length) {
                    retVal = retVal.substring(0, length)
                }
            } else if (macInputType.code == 'h') {
                // Takes just enough bytes for the requested hex length, capped at the digest size.
                // For length 7 it takes 4 bytes, giving 8 hex characters that are cut to 7.
                val maxNumBytes = ((length + 1) / 2).coerceAtMost(digestBytes.size)
                val outBytes = if (maxNumBytes < 0 || digestBytes.size < maxNumBytes) {
	                null;
                } else if (maxNumBytes == 0) {
                    ByteArray(0)
                } else {
                    digestBytes.copyOf(maxNumBytes)
                }
                retVal = HexCodec.toHexString(outBytes)
                if (retVal!!.length > length) {
                    retVal = retVal.substring(0, length)
                }
            } else {
                // Each step packs 5 digest bytes into a 40-bit number and emits up to 10 of its
                // decimal digits, least significant first. Length 12 needs two steps, which read
                // bytes 0 to 9.
                val buffer = ByteArray(length)
                var j = 0

                val digestSteps = (length - 1) / 10 + 1
                for (i in 0 until digestSteps) {
                    var block = 0L
                    for (k in 0..4) {
                        block = block shl 8
                        block = block or (digestBytes[i * 5 + k].toLong() and 0xFF)
                    }

                    var k = 0
                    while (k < 10 && j < length) {
                        // 48 is the ASCII code of '0'. For a block of 1234 and length 10, this
                        // writes 4321000000, because the exhausted block keeps giving zeros.
                        buffer[j] = (48 + block % 10).toByte()
                        block /= 10
                        k++
                        j++
                    }
                }

                retVal = try {
                    String(buffer, Charsets.UTF_8)
                } catch (ex: Exception) {
                    null
                }
                Logger.debug("calculateMacInput retval = : $retVal")
            }
            Logger.debug("macInput: $retVal")
            // The formatted string becomes the input to the key session's own MAC, so the method
            // returns that MAC's digits, not the digest text.
            val macInput = Pin.valueOf(retVal)
            retVal = String(keyActivationState.calculateMac(macInput, null).digits).also { retVal = it }
        }

        if (retVal == null) {
            throw SMAPClientException(1005, "Could not generate MAC")
        }
        return retVal!!
    }

    /**
     * Keys the MAC with material derived from the demo key, so it does not depend on any session.
     * The key spec is always labelled with macAlgorithm, whatever algorithm is requested.
     */
    fun createHmac(algorithm: String): Mac {
        val hmac = Mac.getInstance(algorithm)
        val cred = this.keyProvider.createRemotingAuth()
        val demoKey = this.keyProvider.demoKey
        hmac.init(SecretKeySpec(cred.deriveKey(demoKey), this.macAlgorithm))
        return hmac
    }

    fun prepareHMACInput(headers: HeaderMap, label: SignatureLabel): Mac {
        // The timestamp travels in the macts header; Locale.US keeps the digits and the offset
        // format the same on every device.
        val df = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US)
        val date = df.format(Date())
        AppUtils.putKeyValue(headers, "macts", date)
        label.path = "hmac"
        val algo = InputHMacAlgorithm.values().firstOrNull { it.algorithmName == this.macAlgorithm }
        label.hmac = algo
        return this.createHmac(this.macAlgorithm)
    }

    /**
     * Writes the timestamp, then records the MAC settings either in the label or, when there is no
     * label, as maclen, macInputType and macDigestAlgorithm headers. Returns a new SHA-384 digest
     * for the caller to fill and pass to calculateMacInput. With no active key session it writes
     * no headers and throws status -1.
     */
    fun prepareMACInput(headers: RequestHeaders, label: SignatureLabel?): MessageDigest {
        var messageDigest: MessageDigest? = null
        this.tokenProvider.activeKeySession?.let { keyActivationState ->
            val df = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US)
            val date = df.format(Date())
            headers.put("macts", date)

            val macLen = keyActivationState.getMacLength(null).toString()
            val macInputType = keyActivationState.getMacInputType(null).code
            if (label != null) {
                label.path = "mac"
                label.detail = macLen
                label.label = macInputType.toString()

                val algo = InputDigestAlgorithm.values().firstOrNull { it.algorithmName == this.digestAlgorithm }
                // Here a missing digest enum entry is an error, whereas the HMAC paths just leave
                // label.hmac null.
                if (algo == null) {
                    throw IllegalArgumentException("Unsupported algorithm name " + this.digestAlgorithm)
                }
                label.digest = algo

                // Maps 'a' to ALPHANUMERIC, 'h' to HEX and any other code to NUMERIC; only
                // alphanumeric gets subtype 1, while hex and numeric both get 3.
                val signatureType: MacInputType =
                    if (macInputType == 'a') MacInputType.ALPHANUMERIC else (if (macInputType == 'h') MacInputType.HEX else MacInputType.NUMERIC)
                val subType =
                    if (signatureType == MacInputType.ALPHANUMERIC) "1" else "3"

                label.subtype = subType
                val extension = "1"
                label.extension = extension
            } else {
                headers.put("maclen", macLen)
                headers.put("macInputType", macInputType.toString())
                headers.put("macDigestAlgorithm", this.digestAlgorithm)
            }
            messageDigest = MessageDigest.getInstance(this.digestAlgorithm)
        }

        if (messageDigest == null) {
            throw SMAPClientException(-1, "Could not create MAC input MessageDigest")
        }
        return messageDigest!!
    }

    /**
     * Signs with the session key from authentication, not the derived demo key, so
     * addSessionHeader must have completed first.
     */
    fun prepareSHMACInput(headers: RequestHeaders, label: SignatureLabel?): Mac {
        val df = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS Z", Locale.US)
        val date = df.format(Date())
        headers.put("macts", date)
        label?.path = "shmac"

        label?.hmac = InputHMacAlgorithm.values().firstOrNull { it.algorithmName == this.macAlgorithm }
        return this.createAuthMac(this.macAlgorithm)
    }

    fun createAuthMac(algorithm: String): Mac {
        var macTmp: Mac? = null
        // With no session key, no MAC is created and the call fails with status 300003.
        this.hmacKey?.let {
            macTmp = Mac.getInstance(algorithm)
            macTmp!!.init(SecretKeySpec(it, algorithm))
        }
        if (macTmp == null) {
            throw SMAPClientException(300003, "Authentication error.")
        }
        return macTmp!!
    }

    /**
     * Adds nothing when there is no active key session; the cast assumes the headers object is
     * also a HeaderMap.
     */
    open fun addOtpHeader(headers: RequestHeaders, methodName: String) {
        val activationState = this.tokenProvider.activeKeySession
        if (activationState != null) {
            val otp = String(activationState.generateOtp(null).digits)
            AppUtils.putKeyValue(headers as HeaderMap, "otp", otp)
        }
    }

    /**
     * Once sessionId is cleared, the next addSessionHeader runs the full authentication exchange
     * again with a new seed.
     */
    open fun clearSession() {
        this.sessionId = null
        this.hmacKey = null
        this.challenge = null
    }

    /**
     * Clears the session only when the result is an Error whose exception has status 100102, and
     * returns true in that case; null or other results leave the state unchanged.
     */
    fun checkAndResetOnError(result: Result?): Boolean {
        var newSessonNeeded = false;
        if (result is Error) {
        	val smapException = result.smapException
            if (smapException != null) {
                val statusCode = smapException!!.statusCode
                if (statusCode == 100102) {
                    newSessonNeeded = true;
                }
            }
        }
        if (newSessonNeeded) {
            this.clearSession()
        }
        return newSessonNeeded;
    }

    /**
     * Applies the same rule to a CallResult; a null result or a null error gives false.
     */
    fun checkAndResetOnResult(callResult: CallResult?): Boolean {
        var newSessonNeeded = false;
        if (callResult?.error?.statusCode == 100102) {
            newSessonNeeded = true;
        }
        if (newSessonNeeded) {
            this.clearSession();
        }
        return newSessonNeeded;
    }
}
