/*
 * Opens a token with its current PIN, changes the PIN from old to new, and returns the changed
 * token as an AuthToken in a CallResult. Failures come back as the CallResult error, with a
 * TokenException converted through AppUtils.toSmapException.
 */
package hr.telleza.android.kommons.token.auth

import app.action.AppUtils
import app.errors.CallResult
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.TokenFacade
import logging.Logger
import pin.Pin

internal suspend fun changeTokenPinAsync(
    tokenName: String,
    tokenManager: TokenSdkAuthTokenManager,
    pinCopy: Pin,
    oldPinCopy: Pin,
    newPinCopy: Pin
): CallResult {
    return try {
        // A token that is already loaded is reloaded with the PIN. Otherwise it is loaded while
        // holding the TokenFacade class lock, the same lock the load and delete paths in this
        // package take.
        val tokenM = if (TokenFacade.isLoaded(tokenName)) {
            TokenFacade.getActiveToken(tokenName)
                .reload(tokenManager.licenceKey, AppUtils.fromCharBuffer(pinCopy))
        } else {
            synchronized(TokenFacade::class.java) {
                TokenFacade.loadToken(
                    tokenName,
                    tokenManager.licenceKey,
                    AppUtils.fromCharBuffer(pinCopy)
                )
            }
        }

        val result = tokenM.changePin(
            AppUtils.fromCharBuffer(oldPinCopy),
            AppUtils.fromCharBuffer(newPinCopy),
            tokenManager.serverInfo
        )
        CallResult(AuthToken(result, tokenManager.defaultSlotNames, tokenName))
    } catch (e: Exception) {
        Logger.error(e, "Error changing token pin")
        val tokenException = e as? TokenException
        CallResult(error = if (tokenException != null) AppUtils.toSmapException(tokenException) else e)
    }
}
