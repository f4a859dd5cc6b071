package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import javax.crypto.Cipher;

/**
 * Android keystore access.
 */
public interface KeystoreManager {

    /**
     * Generates a temporary keystore key and checks it with the key
     * inspector.
     * @return true if the generated key passes the check
     * @throws TokenException on any failure
     */
    boolean isHardwareBacked()
            throws TokenException;

    /**
     * Deletes the keystore key for the alias.
     * @param keyAlias key alias
     * @return true if a key was present and deleted, false otherwise
     * @throws TokenException if the keystore can't be accessed.
     */
    boolean hasKey(String keyAlias)
            throws TokenException;

    /**
     * Generates an AES key in the keystore for the alias.
     *
     * @param fullLength passed to setInvalidatedByBiometricEnrollment
     * @param requirementLevel requirement level
     * @param keyAlias key alias
     * @return true if the key was created
     */
    boolean createKey(String keyAlias, boolean fullLength, 
            SecurityLevel requirementLevel) throws TokenException;

    /**
     * Returns a cipher initialized for encryption with the keystore key
     * of the alias.
     *
     * @param encryptedKeyName key alias
     * @return cipher
     * @throws TokenException on error
     */
    Cipher getCipherForDecrypt(String encryptedKeyName)
            throws TokenException;

    /**
     * @return true if running on API 28+ and the device exposes the
     * strong box feature
     * @throws TokenException on error
     */
    boolean isStrongBoxAvailable()
            throws TokenException;

    /**
     * Returns a cipher initialized for decryption with the keystore key
     * of the alias and the IV stored in the vault.
     *
     * @param alias       key alias
     * @return cipher
     * @throws TokenException on error
     */
    Cipher getCipherForEncrypt(String alias)
            throws TokenException;

}
