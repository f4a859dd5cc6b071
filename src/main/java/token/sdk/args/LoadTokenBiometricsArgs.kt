/*
 * Carries the arguments for loading one local token with biometrics: its id plus an optional
 * authenticator and listener. Equality and hashing cover all three fields, and a null optional
 * field counts as equal to another null.
 */
package token.sdk.args

import app.biometric.BiometricListener
import app.database2.BiometricAuthenticator

class LoadTokenBiometricsArgs (

    val localTokenId: String,
    val biometricPromptText: BiometricAuthenticator?,
    val biometricProgress: BiometricListener?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadTokenBiometricsArgs) return false

        if (localTokenId != other.localTokenId) return false
        if (biometricPromptText != other.biometricPromptText) return false
        if (biometricProgress != other.biometricProgress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localTokenId.hashCode()
        // Null fields add 0 before the next multiply by 31.
        result = 31 * result + (biometricPromptText?.hashCode() ?: 0)
        result = 31 * result + (biometricProgress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TokenSdkLoadTokenBiometricsArgs(localTokenId=$localTokenId, biometricPromptText=$biometricPromptText, biometricProgress=$biometricProgress)"
    }
}
