/*
 * Carries a PIN and a local token id for biometric removal and implements RemovalArgs. Equality
 * and hashing use both fields.
 */
package token.sdk.args

import sdk.RemovalArgs
import pin.Pin

class RemoveBiometricsArgs(
    val pin: Pin,
    val localTokenId: String
) : RemovalArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveBiometricsArgs) return false

        if (localTokenId != other.localTokenId) return false
        if (pin != other.pin) return false

        return true
    }

    /**
     * Hashes the id first and then the PIN, the reverse of constructor order, which still matches
     * what equals checks.
     */
    override fun hashCode(): Int {
        var result = localTokenId.hashCode()
        result = 31 * result + pin.hashCode()
        return result
    }

    override fun toString(): String {
        return "TokenSdkRemoveBiometricsArgs(localTokenId=$localTokenId, pin=$pin)"
    }
}
