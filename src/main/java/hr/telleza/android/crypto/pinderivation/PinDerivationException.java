package hr.telleza.android.crypto.pinderivation;

import java.security.GeneralSecurityException;

/**
 * Exception that is thrown when an error occurs during PIN derivation.
 */
public class PinDerivationException extends GeneralSecurityException {

    /**
     * Keeps the underlying exception as the cause for stack traces.
     */
    public PinDerivationException(String message, Exception reason) {
        super(message, reason);
    }

    public PinDerivationException(String message) {
        super(message);
    }
}
