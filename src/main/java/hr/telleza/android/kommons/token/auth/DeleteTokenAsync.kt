/*
 * Deletes a token through TokenFacade while holding the TokenFacade class lock, then clears the
 * stored info for that name. Errors come back as the CallResult error.
 */
package hr.telleza.android.kommons.token.auth

import app.action.AppUtils
import app.errors.CallResult
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.TokenFacade
import logging.Logger
import java.util.Objects

internal suspend fun deleteTokenAsync(
    tokenName: String,
    tokenManager: TokenSdkAuthTokenManager
): CallResult {
    return try {
        synchronized(TokenFacade::class.java) {
            Objects.requireNonNull(tokenName, "tokenName == null")

            TokenFacade.requireContext()
            try {
                TokenFacade.deleteToken(tokenName)
            } catch (e: TokenException) {
                throw e
            } catch (e: Exception) {
                throw TokenException(-1)
            }
        }
        // Stored info is cleared only when deletion did not throw.
        tokenManager.tokenInfoHolder.clear(tokenName)
        CallResult()
    } catch (e: Exception) {
        Logger.error(e, "Error deleting token")
        val tokenException = e as? TokenException
        CallResult(error = if (tokenException != null) AppUtils.toSmapException(tokenException) else e)
    }
}
