/*
 * Loads a token with its PIN and, when the migration provider asks for it, recreates it. In that
 * case migrateMobileToken2 supplies a new activation code, the old token is deleted, and a new one
 * is created under the same name with the initial PIN. Afterwards, if no device link id is stored,
 * the token is registered through activateWithOTP and its download id and serial number are saved.
 * Otherwise only a missing serial number is filled in. Errors come back as the CallResult error,
 * with a TokenException converted through toSmapException.
 */
package hr.telleza.android.kommons.token.auth

import app.action.AppUtils
import activation.ActivationService
import app.errors.CallResult
import hr.telleza.android.kommons.token.auth.TokenSdkAuthTokenManager.Companion.migrateMobileToken2
import hr.telleza.android.kommons.token.TokenFunction
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.TokenFacade
import kotlinx.coroutines.GlobalScope
import logging.Logger
import pin.Pin

internal suspend fun loadTokenAsync(
    tokenName: String,
    tokenManager: TokenSdkAuthTokenManager,
    pinCopy: Pin,
    initialPinCopy: Pin
): CallResult {
    return try {
        var token = synchronized(TokenFacade::class.java) {
            TokenFacade.loadToken(
                tokenName,
                tokenManager.licenceKey,
                AppUtils.fromCharBuffer(pinCopy)
            )
        }

        // The provider is invoked on every load, so the migration decision is made again on each
        // call.
        if (tokenManager.tokenProfileMigrationInfoProvider.invoke().shouldMigrate) {
            val serialNumber = token.serialNumber
            val activationCode = Pin.of(migrateMobileToken2(tokenManager, token, serialNumber))

            // The old token is deleted locally before it is created again under the same name
            // (creating over an existing token fails with -5). The job runs in GlobalScope, so
            // cancelling this call does not cancel it.
            tokenManager.deleteTokenAsync(tokenName, GlobalScope).await()
            val initPinCopy = Pin.copyOf(initialPinCopy)
            // The new token has no secret activation code; only the two 8-character ranges of the
            // migrated code are passed.
            token = TokenFacade.createAndActivateToken(
                tokenName,
                null,
                AppUtils.fromCharBuffer(AppUtils.copyRange(activationCode, 0, 8)),
                AppUtils.fromCharBuffer(AppUtils.copyRange(activationCode, 8, 16)),
                tokenManager.licenceKey,
                AppUtils.fromCharBuffer(initPinCopy),
                tokenManager.serverInfo
            )

            // The callback receives true only after the new token exists; a null callback is
            // skipped.
            tokenManager.tokenCallback?.invoke(true)
        }

        when {
            // Only the first matching branch runs. The no-link branch stores the serial number
            // itself, so the second check is only needed when a link id already exists.
            tokenManager.getDeviceLinkId(tokenName) == null -> {
                val slotNames = tokenManager.defaultSlotNames
                val slot = slotNames[TokenFunction.OTP_NET] ?: slotNames[TokenFunction.OTP]
                val activationService =
                    tokenManager.activationServiceGenerator("activateWithOTP") as ActivationService

                // Unlike activateAndLoadAsync, a failure here is not wrapped in an
                // SMAPClientException and goes straight to the outer catch.
                val response = activationService.activateWithOTP(
                    token.serialNumber,
                    token.getApplicationValue(slot).toString(),
                    slot.toString()
                )
                val downloadId = response.downloadId
                // The download id is stored under "dlId" followed by the token id
                val editor = tokenManager.tokenInfoHolder.preferences.edit()
                editor.putString("dlId$tokenName", downloadId)
                editor.apply()
                tokenManager.tokenInfoHolder.setTokenSerialNumber(tokenName, token.serialNumber)
            }

            tokenManager.getTokenSerialNumber(tokenName) == null -> {
                tokenManager.tokenInfoHolder.setTokenSerialNumber(tokenName, token.serialNumber)
            }
        }

        CallResult(AuthToken(token, tokenManager.defaultSlotNames, tokenName))
    } catch (e: Exception) {
        Logger.error(e, "Error loading token")
        val tokenException = e as? TokenException
        CallResult(error = if (tokenException != null) AppUtils.toSmapException(tokenException) else e)
    }
}
