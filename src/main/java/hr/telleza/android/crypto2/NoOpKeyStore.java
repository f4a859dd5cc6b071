package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import javax.crypto.Cipher;

/**
 * KeystoreManager that reports no hardware, no StrongBox and no stored keys. createKey always
 * returns false and both cipher getters return null, so callers must handle a null Cipher.
 */
public final class NoOpKeyStore implements KeystoreManager {
    @Override
    public boolean isHardwareBacked() throws TokenException {
        return false;
    }

    @Override
    public boolean isStrongBoxAvailable() throws TokenException {
        return false;
    }

    @Override
    public boolean hasKey(String keyAlias) throws TokenException {
        return false;
    }

    @Override
    public boolean createKey(String keyAlias, boolean requiresAuth, SecurityLevel level) throws TokenException {
        return false;
    }

    @Override
    public Cipher getCipherForEncrypt(String keyAlias) throws TokenException {
        return null;
    }

    @Override
    public Cipher getCipherForDecrypt(String keyAlias) throws TokenException {
        return null;
    }
}
