/*
 * Wraps a KeyStore and loads it once in the constructor, so a holder exists only for a store that
 * loaded.
 */
package app.biometric;

import app.secret.SecretString;

import hr.telleza.android.crypto2.TokenConstants;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.KeyStore;

public final class KeyStoreHolder {
    public static final SecretString DEFAULT_STATE = TokenConstants.seedKey;
    public final KeyStore keyStore;

    public KeyStoreHolder(KeyStore aKeyStore) throws TokenException {
        keyStore = aKeyStore;
        try {
            // A KeyStore must be loaded before use; any failure here surfaces as TokenException
            // -123.
            keyStore.load(null);
        } catch (Exception e) {
            throw new TokenException(-123);
        }
    }
}
