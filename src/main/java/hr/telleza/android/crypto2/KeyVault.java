package hr.telleza.android.crypto2;

import app.secret.ProtectedBytes;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import javax.crypto.Cipher;

/**
 * Storage for keys kept under aliases.
 */

public interface KeyVault {

    /**
     * In KeystoreBackedVault this checks the pin-wrapped entry, while containsKey checks the
     * cipher-wrapped one.
     */
    boolean hasAlias(String alias);

    /**
     * Loads the key stored for the alias and decrypts it with the given
     * cipher.
     * @param alias key's alias
     * @param authorizedCipher cipher to decrypt the stored key
     * @return key loaded from store
     */
    SecretString loadKeyWithCipher(String alias, Cipher authorizedCipher)
            throws TokenException;

    /**
     * Loads the key stored for the alias and unwraps it with the pin.
     * @param alias key's alias
     * @param pin user's pin used to unwrap the key
     * @return key loaded from store
     */
    SecretString loadKey(String alias, SecretString pin)
            throws TokenException;

    /**
     * Returns the IV stored with the cipher-wrapped key for the alias.
     * @param alias key's alias
     */
    ProtectedBytes loadRawKey(String alias)
            throws TokenException;

    /**
     * Re-wraps the pin-wrapped key for the alias from the old pin to the
     * new pin.
     *
     * @param alias  key's alias
     * @param oldPin old user's pin used to unwrap the key
     * @param newPin new user's pin - used to wrap the key
     */
    void storeKey(String alias, SecretString oldPin, SecretString newPin)
            throws TokenException;

    /**
     * In KeystoreBackedVault the stored key bytes come from pin. oldPin wraps the pin entry, and
     * cipher wraps the other entry.
     */
    void storeKeyWithCipher(String alias, SecretString pin,
            SecretString oldPin, javax.crypto.Cipher cipher)
            throws TokenException;

    /**
     * Removes both entries kept for the alias.
     */
    void removeKey(String alias) throws TokenException;

    boolean containsKey(String alias);
}
