/*
 * Carries the arguments for enabling biometrics on one local token: its id, the PIN, whether this
 * is a re-enable, and optional authenticator and listener objects. Equality and hashing compare
 * all five fields, and two nulls count as equal.
 */
package token.sdk.args

import app.biometric.BiometricListener
import app.database2.BiometricAuthenticator
import pin.Pin

class EnableBiometricsArgs (

    val localTokenId: String,
    val pin: Pin,
    val reenable: Boolean,
    val biometricPromptText: BiometricAuthenticator?,
    val biometricProgress: BiometricListener?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnableBiometricsArgs) return false

        if (localTokenId != other.localTokenId) return false
        if (pin != other.pin) return false
        if (reenable != other.reenable) return false
        if (biometricPromptText != other.biometricPromptText) return false
        if (biometricProgress != other.biometricProgress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localTokenId.hashCode()
        result = 31 * result + pin.hashCode()
        // The Boolean is folded in as 1 or 0.
        result = 31 * result + (if (reenable) 1 else 0)
        // A null optional field contributes 0, so two argument sets that both omit it still hash
        // alike.
        result = 31 * result + (biometricPromptText?.hashCode() ?: 0)
        result = 31 * result + (biometricProgress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed label carries a TokenSdk prefix that the class name lacks.
        return "TokenSdkEnableBiometricsArgs(localTokenId=$localTokenId, pin=$pin, reenable=$reenable, biometricPromptText=$biometricPromptText, biometricProgress=$biometricProgress)"
    }
}
