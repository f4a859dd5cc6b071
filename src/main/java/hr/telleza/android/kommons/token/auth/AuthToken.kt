/*
 * Wraps a token facade as an ActivationState and turns one-time password, challenge-response, MAC
 * and multi-input signing calls into facade calls on a named slot. Each call turns the caller's
 * application name into a SecretValue, or falls back to the entry in defaultSlotNames for the
 * matching TokenFunction. The three signing methods follow the same order inside a lock on the
 * facade: null checks, readiness check, derivation, then readSerialNumber and
 * snapshotPendingNames, with every non-TokenException failure rethrown as TokenException(-1).
 * Equality and hashing go only through the wrapped facade.
 */
package hr.telleza.android.kommons.token.auth

import app.action.toCB
import app.action.toSecretValue
import logging.Logger
import hr.telleza.android.kommons.token.MacInputType
import hr.telleza.android.kommons.token.TokenFunction
import hr.telleza.android.crypto2.Converter
import hr.telleza.android.crypto2.CrashScheduler
import hr.telleza.android.crypto2.ThreatType
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.MACInputType
import hr.telleza.android.tokenfacadesdk.PushProvider
import hr.telleza.android.tokenfacadesdk.TokenFacade
import java.util.Objects
import pin.Pin
import kotlinx.coroutines.coroutineScope
import app.binding.timer.ActivationState
import app.secret.SecretValue
import token.ServerConfig
import token.SetDualFunction
import app.secret.SecretString

class AuthToken(
    tokenImpl: TokenFacade,
    private val defaultSlotNames: Map<TokenFunction, SecretValue>,
    localTokenId: String
) : ActivationState {

    /**
     * Internal so code elsewhere in the module can reach the facade behind this wrapper.
     */
    internal val tokenImpl: TokenFacade = tokenImpl

    /**
     * Read once at construction, so later readSerialNumber calls on the facade do not change this
     * value.
     */
    override val serialNumber: String = tokenImpl.serialNumber

    /**
     * With no caller name and no OTP default, the slot name passed on is null.
     */
    override fun generateOtp(applicationName: String?): Pin = tokenImpl.getApplicationValue(
        (applicationName?.toSecretValue() ?: defaultSlotNames[TokenFunction.OTP])
    ).toCB()

    /**
     * Returns null both when no slot name resolves and when the facade throws. The failure is only
     * logged at debug level.
     */
    override fun getElapsedTime(applicationName: String?): Long? = try {
        val applName = applicationName?.toSecretValue() ?: defaultSlotNames[TokenFunction.OTP]
        if (applName != null) tokenImpl.getTimeInfo(applName).elapsedTime else null
    } catch (ex: Exception) {
        Logger.d(ex, "Error getting elapsed time")
        null
    }

    /**
     * Same slot fallback and error handling as getElapsedTime. The value comes from the same time
     * info object.
     */
    override fun getTimestampSize(applicationName: String?): Long? = try {
        val applName = applicationName?.toSecretValue() ?: defaultSlotNames[TokenFunction.OTP]
        if (applName != null) tokenImpl.getTimeInfo(applName).timestampSize else null
    } catch (ex: Exception) {
        Logger.d(ex, "Error getting timestamp size")
        null
    }

    /**
     * A null projectId or serverUrl throws NullPointerException here before any registration
     * starts. A null pushProvider is passed on as is.
     */
    suspend fun registerTokenForPushWithId(projectId: String?, serverUrl: ServerConfig?, pushProvider: PushProvider?) {
        coroutineScope {
            registerPushAsync(this@AuthToken, projectId!!, serverUrl!!, pushProvider)
        }.await()
    }

    /**
     * Skips release when the facade is not ready, so a second call on an already released facade
     * does nothing here.
     */
    override fun release() {
        if (tokenImpl.ready)
            tokenImpl.release()
    }

    override fun calculateChallengeResponse(challenge: Pin, applicationName: String?): Pin =
        tokenImpl.let { token ->
            val challengeValue = challenge.toSecretValue()
            val slotName = applicationName?.toSecretValue() ?: defaultSlotNames[TokenFunction.CR]
            // Locking the facade instance keeps checkApplicationName and derivePairValue together, so
            // another thread on the same token cannot switch the selected application in between.
            synchronized(token) {
                // These checks sit outside the try, so a missing slot name throws
                // NullPointerException with this message rather than TokenException(-1).
                Objects.requireNonNull(challengeValue, "challenge == null")
                Objects.requireNonNull(slotName, "applicationName == null")
                // Also outside the try, so whatever requireReady throws reaches the caller
                // unchanged.
                token.requireReady()
                try {
                    val slot = slotName!!.value
                    token.checkApplicationName(slot)
                    val response = SecretValue.fromValue(token.derivePairValue(challengeValue.value, slot))
                    // Runs after the derivation while the lock is still held. If either step
                    // throws, the response is dropped and the error is mapped below.
                    token.readSerialNumber()
                    TokenFacade.snapshotPendingNames()
                    response
                } catch (e: TokenException) {
                    throw e
                } catch (e: Exception) {
                    // Any other failure, including one from SecretValue.fromValue, loses its cause
                    // and becomes TokenException(-1).
                    throw TokenException(-1)
                }
            }
                .toCB()
        }

    /**
     * Needed for the casts of SetDualFunction to Converter below. The call follows the
     * challenge-response sequence, with the MAC default slot.
     */
    @Suppress("UNCHECKED_CAST")
    override fun calculateMac(input: Pin, applicationName: String?): Pin = tokenImpl.let { token ->
        val messageBa = input.toSecretValue()
        val slotName = applicationName?.toSecretValue() ?: defaultSlotNames[TokenFunction.MAC]
        synchronized(token) {
            Objects.requireNonNull(messageBa, "message == null")
            Objects.requireNonNull(slotName, "applicationName == null")
            token.requireReady()
            try {
                val slot = slotName!!.value
                token.checkApplicationName(slot)
                val message = messageBa.value
                // Runs through the facade's threat scanner like its own tasks. The result is cast
                // to SecretString; any other type throws ClassCastException, which ends up as
                // TokenException(-1).
                val mac = SecretValue.fromValue(
                    TokenFacade.taskRunner.scan(
                        TokenFacade.threatListener,
                        TokenFacade.zeroBytes.readInt(),
                        SetDualFunction(token, message, slot, 2) as Converter<Set<ThreatType>, Any>,
                        SetDualFunction(token, message, slot, 3) as Converter<Set<ThreatType>, Any>,
                        CrashScheduler(),
                        null
                    ) as SecretString
                )
                // Same post-derivation steps as challenge-response, so a failure here also
                // discards the computed MAC.
                token.readSerialNumber()
                TokenFacade.snapshotPendingNames()
                mac
            } catch (e: TokenException) {
                throw e
            } catch (e: Exception) {
                throw TokenException(-1)
            }
        }
            .toCB()
    }

    /**
     * All inputs are converted before the lock is taken. An empty array is not rejected here and
     * goes to deriveMultiValue as is.
     */
    override fun calculateMds(inputs: Array<Pin>, applicationName: String?): Pin {
        val token = tokenImpl
        val messages = Array(inputs.size) { inputs[it].toSecretValue() }
        val slotName = applicationName?.toSecretValue() ?: defaultSlotNames[TokenFunction.MDS]
        return synchronized(token) {
            Objects.requireNonNull(slotName, "applicationName == null")
            token.requireReady()
            try {
                // No application is checked first. The slot name goes straight to deriveMultiValue.
                val mds = token.deriveMultiValue(messages, slotName!!.value)
                token.readSerialNumber()
                TokenFacade.snapshotPendingNames()
                mds
            } catch (e: TokenException) {
                throw e
            } catch (e: Exception) {
                throw TokenException(-1)
            }
        }.toCB()
    }

    /**
     * Unlike the time getters, there is no try here, so a facade error or an unresolved slot
     * reaches the caller.
     */
    override fun getMacLength(applicationName: String?): Int = tokenImpl.getMacInputInfo(
        applicationName?.toSecretValue() ?: defaultSlotNames[TokenFunction.MAC]
    ).inputLength
    /**
     * Only HEXADECIMAL and ALPHANUMERIC have their own cases. Every other facade input type,
     * including any added later, maps to NUMERIC.
     */
    override fun getMacInputType(applicationName: String?): MacInputType = when (tokenImpl.getMacInputInfo(
        applicationName?.toSecretValue() ?: defaultSlotNames[TokenFunction.MAC]
    ).inputType) {
        MACInputType.HEXADECIMAL -> MacInputType.HEX
        MACInputType.ALPHANUMERIC -> MacInputType.ALPHANUMERIC
        else -> MacInputType.NUMERIC
    }

    /**
     * Matches equals: two wrappers around the same facade hash alike, whatever their default slot
     * names.
     */
    override fun hashCode(): Int {
        return tokenImpl.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so an instance of a subclass never equals a plain AuthToken.
        if (javaClass != other?.javaClass) return false

        other as AuthToken

        return tokenImpl == other.tokenImpl
    }
}
