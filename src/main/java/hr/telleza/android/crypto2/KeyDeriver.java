package hr.telleza.android.crypto2;

import app.secret.ProtectedBytes;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

/**
 * Derives key material from a password.
 */

public interface KeyDeriver {

    /**
     * Derives a key from the provided password.
     * @param password    secret used for the derivation
     * @return ProtectedBytes holding the derived key
     * @throws TokenException if operation fails for any reason.
     */
    ProtectedBytes deriveKey(SecretString password)
            throws TokenException;
}
