/*
 * Enables biometrics for an already active token, as an extension on the biometrics manager. Most
 * settings come from the manager, and args supply the PIN, the token id and optional overrides.
 * Failures are returned inside a CallResult and not thrown.
 */
package hr.telleza.android.kommons.token.auth

import app.action.toAppException
import app.action.toSecretValue
import logging.Logger
import hr.telleza.android.tokenbasesdk.exceptions.TokenException
import hr.telleza.android.tokenfacadesdk.TokenFacade
import pin.Pin
import app.errors.CallResult
import token.sdk.args.EnableBiometricsArgs
import token.sdk.args.RemoveBiometricsArgs

suspend fun TokenSdkBiometricsManager.enableBiometricsAsync(args: EnableBiometricsArgs): CallResult {
    return try {
        if (args.reenable)
            // Re-enabling removes existing biometrics first, with its own copy of the PIN because
            // args.pin is still used below. A removal failure skips enabling.
            removeBiometricsNow(RemoveBiometricsArgs(Pin.copyOf(args.pin), args.localTokenId))

        with(args) {
            val token = TokenFacade.getActiveToken(localTokenId)
            // Non-null progress and prompt text from args take precedence. Otherwise the manager
            // itself serves as the progress listener and supplies its own prompt text.
            token.enableBiometrics(
                args.pin.toSecretValue(),
                this@enableBiometricsAsync.serverInfo,
                TokenFacade.createBiometricDispatcher(this@enableBiometricsAsync.biometricAuthenticationMechanism),
                biometricProgress ?: this@enableBiometricsAsync,
                biometricPromptText ?: this@enableBiometricsAsync.biometricPromptText,
                this@enableBiometricsAsync.enabled,
                this@enableBiometricsAsync.biometricSecuritySpecification,
                this@enableBiometricsAsync.biometricAuthenticationMechanism,
                this@enableBiometricsAsync.lock,
            )

            return CallResult()
        }
    } catch (ex: Exception) {
        Logger.d(ex, "Error saving token key")

        // TokenException is converted to the app's exception type. Other exceptions are returned
        // unchanged.
        return CallResult(
            error = (if (ex is TokenException) ex.toAppException() else ex)
        )
    }
}
