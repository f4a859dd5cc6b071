/*
 * Changes a token's PIN when the current secret is a key derived from the old PIN, not the PIN
 * itself. The derived key loads or reloads the token. An optional authentication service then
 * validates the current OTP value, and changePin sets the new PIN. The result is returned as an
 * AuthToken in a CallResult.
 */
package hr.telleza.android.kommons.token.auth

import app.action.AppUtils
import app.action.ContextSource
import authentication.AuthenticationService
import app.errors.CallResult
import app.hooks.AppHooks
import hr.telleza.android.kommons.token.TokenFunction
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.TokenFacade
import logging.Logger
import pin.Pin
import app.secret.SecretValue

internal suspend fun migratePin(
    context: ContextSource,
    oldPin: Pin,
    tokenName: String,
    tokenManager: TokenSdkAuthTokenManager,
    newPin: Pin
): CallResult {
    return try {
        // The same tempKey bytes are used as the secret for both opening the token and changePin,
        // so the two must match.
        val tempKey = AppHooks.deriveTokenKey(context, oldPin, tokenName)

        val token = if (TokenFacade.isLoaded(tokenName)) {
            TokenFacade.getActiveToken(tokenName)
                .reload(tokenManager.licenceKey, SecretValue.fromBytes(tempKey))
        } else {
            synchronized(TokenFacade::class.java) {
                TokenFacade.loadToken(tokenName, tokenManager.licenceKey, SecretValue.fromBytes(tempKey))
            }
        }

        val slotNames = tokenManager.defaultSlotNames

        // OTP_NET is preferred; OTP is used only when the map has no OTP_NET entry.
        val slot = slotNames[TokenFunction.OTP_NET] ?: slotNames[TokenFunction.OTP]
        // Validation is skipped when slotNameMapper is null or yields no service. Its return value
        // is ignored, but an exception from validateOTP reaches the catch before the PIN is
        // changed.
        tokenManager.slotNameMapper?.let {
            (it("validateOTP") as AuthenticationService?)?.let { authenticationService ->
                authenticationService.validateOTP(
                    token.serialNumber,
                    token.getApplicationValue(slot).toString(),
                    slot.toString()
                )
            }
        }

        val pin = token.changePin(
            SecretValue.fromBytes(tempKey),
            AppUtils.fromCharBuffer(newPin),
            tokenManager.serverInfo
        )
        CallResult(AuthToken(pin, tokenManager.defaultSlotNames, tokenName))
    } catch (e: Exception) {
        Logger.error(e, "Error changing token pin")
        val tokenException = e as? TokenException
        CallResult(error = if (tokenException != null) AppUtils.toSmapException(tokenException) else e)
    }
}
