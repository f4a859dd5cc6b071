/*
 * Creates and activates a token from an activation code and PIN, registers it with the activation
 * service, and returns it in a CallResult. The session is cleared first, then TokenFacade builds
 * the token. Next, activateWithOTP is called with the chosen slot's value, and the download id and
 * serial number are written to the manager's token info holder. Any failure comes back as the
 * CallResult error, with a TokenException converted through AppUtils.toSmapException.
 */
package hr.telleza.android.kommons.token.auth

import app.action.AppUtils
import activation.ActivationService
import app.errors.CallResult
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.token.TokenFunction
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.TokenFacade
import logging.Logger
import pin.Pin

internal suspend fun activateAndLoadAsync(
    tokenManager: TokenSdkAuthTokenManager,
    tokenId: String,
    activationCode: String?,
    activationCodeCopy: Pin,
    pinCopy: Pin
): CallResult {
    return try {
        tokenManager.eventListener.clearSession()

        // A null activationCode is passed on to createAndActivateToken as null; it does not fail
        // here.
        val secretActivationCode =
            if (activationCode == null) null else AppUtils.fromTokenString(activationCode)
        // sn and ic are both cut from activationCodeCopy, as the ranges 0 to 8 and 8 to 16.
        val sn = AppUtils.fromCharBuffer(AppUtils.copyRange(activationCodeCopy, 0, 8))
        val ic = AppUtils.fromCharBuffer(AppUtils.copyRange(activationCodeCopy, 8, 16))
        val licenceKey = tokenManager.licenceKey
        val slotNames = tokenManager.defaultSlotNames

        val token = TokenFacade.createAndActivateToken(
            tokenId,
            secretActivationCode,
            sn,
            ic,
            licenceKey,
            AppUtils.fromCharBuffer(pinCopy),
            tokenManager.serverInfo
        )
        // The OTP_NET slot name is used when present; OTP is used only when the map has no OTP_NET
        // entry.
        val slot = slotNames[TokenFunction.OTP_NET] ?: slotNames[TokenFunction.OTP]

        try {
            val activationService =
                tokenManager.activationServiceGenerator("activateWithOTP") as ActivationService

            val response = activationService.activateWithOTP(
                token.serialNumber,
                token.getApplicationValue(slot).toString(),
                slot.toString()
            )
            val downloadId = response.downloadId
            // The download id is stored under "dlId" followed by the token id
            val editor = tokenManager.tokenInfoHolder.preferences.edit()
            editor.putString("dlId$tokenId", downloadId)
            editor.apply()
        } catch (e: Exception) {
            Logger.error(e, "Error activating token on SMAP")
            throw IClient.SMAPClientException(100000010, e.message)
        }

        // Reached only after the download id has been saved, so both values are stored together.
        tokenManager.tokenInfoHolder.setTokenSerialNumber(tokenId, token.serialNumber)
        CallResult(AuthToken(token, slotNames, tokenId))
    } catch (e: Exception) {
        Logger.error(e, "Error activating token")
        val tokenException = e as? TokenException
        CallResult(error = if (tokenException != null) AppUtils.toSmapException(tokenException) else e)
    }
}
