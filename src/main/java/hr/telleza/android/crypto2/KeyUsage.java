/*
 * Enumerates key usages and converts them from KeyUsage2 values and to ProtectedBytes wire values.
 */
package hr.telleza.android.crypto2;

import app.secret.ProtectedBytes;

public enum KeyUsage {
    UNLOCK(1), OTP(2), CHALLENGE_RESPONSE(3), INTEGRITY(4), PIN(6);

    KeyUsage(int value) {
    }

    public static KeyUsage[] getAll() {
        return KeyUsage.values().clone();
    }

    /**
     * OTP, CR, INTEGRITY and UNLOCK map across, with CR becoming CHALLENGE_RESPONSE; any other
     * value throws RuntimeException. A null argument throws NullPointerException from the switch.
     */
    public static KeyUsage fromKeyUsage(KeyUsage2 keyUsage2) {
        switch (keyUsage2) {
            case OTP:
                return KeyUsage.OTP;
            case CR:
                return CHALLENGE_RESPONSE;
            case INTEGRITY:
                return KeyUsage.INTEGRITY;
            case UNLOCK:
                return KeyUsage.UNLOCK;
            default:
                throw new RuntimeException("Unsupported key usage type!");
        }
    }

    /**
     * Returns a TokenConstants.StatusCodes value for four usages; PIN has no case and reaches the
     * RuntimeException below.
     */
    public static ProtectedBytes toWireUsage(KeyUsage protectedBytes) {
        switch (protectedBytes) {
            case UNLOCK:
                return TokenConstants.StatusCodes.statusSuccess;
            case CHALLENGE_RESPONSE:
                return TokenConstants.StatusCodes.statusPending;
            case INTEGRITY:
                return TokenConstants.StatusCodes.statusTimeout;
            case OTP:
                return TokenConstants.StatusCodes.statusFailure;
        }
        throw new RuntimeException("Unsupported KeyUsage");
    }
}
