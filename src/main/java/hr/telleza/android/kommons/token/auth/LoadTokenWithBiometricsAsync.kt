/*
 * Produces a biometrically unlocked AuthToken for a local token id, returned as the payload of a
 * CallResult. An already loaded token is reloaded through its active facade, and any other token
 * is loaded fresh by id. Both paths get the same licence key, dispatcher, progress, prompt text,
 * enabled flag, mechanism and lock from the manager, and args can override progress and prompt
 * text. Errors are logged and returned in the CallResult.
 */
package hr.telleza.android.kommons.token.auth

import app.action.toAppException
import logging.Logger
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.TokenFacade
import app.errors.CallResult
import token.sdk.args.LoadTokenBiometricsArgs

suspend fun TokenSdkBiometricsManager.loadTokenWithBiometricsAsync(args: LoadTokenBiometricsArgs): CallResult {
    return try {
        with(args) {
            // Picks between reload and fresh load. The checked id is the one used by
            // getActiveToken or loadTokenWithBiometrics below.
            val alreadyLoaded = TokenFacade.isLoaded(localTokenId)

            val token =
                if (alreadyLoaded) TokenFacade.getActiveToken(localTokenId).reloadWithBiometrics(
                    this@loadTokenWithBiometricsAsync.licenceKey,
                    TokenFacade.createBiometricDispatcher(this@loadTokenWithBiometricsAsync.biometricAuthenticationMechanism),
                    biometricProgress ?: this@loadTokenWithBiometricsAsync,
                    biometricPromptText ?: this@loadTokenWithBiometricsAsync.biometricPromptText,
                    this@loadTokenWithBiometricsAsync.enabled,
                    this@loadTokenWithBiometricsAsync.biometricAuthenticationMechanism,
                    this@loadTokenWithBiometricsAsync.lock,
                )
                else TokenFacade.loadTokenWithBiometrics(
                    localTokenId,
                    this@loadTokenWithBiometricsAsync.licenceKey,
                    TokenFacade.createBiometricDispatcher(this@loadTokenWithBiometricsAsync.biometricAuthenticationMechanism),
                    biometricProgress ?: this@loadTokenWithBiometricsAsync,
                    biometricPromptText ?: this@loadTokenWithBiometricsAsync.biometricPromptText,
                    this@loadTokenWithBiometricsAsync.enabled,
                    this@loadTokenWithBiometricsAsync.biometricAuthenticationMechanism,
                    this@loadTokenWithBiometricsAsync.lock,
                )

            // A new wrapper is made on each call. Because AuthToken equality uses only the facade,
            // wrappers from repeated reloads of the same facade compare equal.
            return CallResult(
                payload = AuthToken(token, this@loadTokenWithBiometricsAsync.defaultSlotNames, localTokenId)
            )
        }
    } catch (ex: Exception) {
        Logger.d(ex, "Error loading token with biometrics")

        // Same mapping as the enable path: TokenException becomes an app exception, and anything
        // else is returned unchanged.
        return CallResult(
            error = (if (ex is TokenException) ex.toAppException() else ex)
        )
    }
}
