package hr.telleza.android.crypto2;

import android.security.keystore.KeyInfo;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;

/**
 * A key whose spec cannot be read as KeyInfo counts as not in secure hardware instead of raising
 * an error.
 */
public final class KeyInfoInspector implements SecretKeyInspector {
    @Override
    public boolean isSecureHardwareKey(SecretKey key) throws NoSuchProviderException, NoSuchAlgorithmException {
        // The factory is taken from the named provider, so getKeySpec describes the key as that
        // provider holds it.
        SecretKeyFactory factory = SecretKeyFactory.getInstance(key.getAlgorithm(), TokenConstants.keyStoreType.toString());
        try {
            KeyInfo keyInfo = KeyInfo.class.cast(factory.getKeySpec(key, KeyInfo.class));
            if (keyInfo != null) {
                return keyInfo.isInsideSecureHardware();
            }
        } catch (InvalidKeySpecException e) {
            // no-op
        }
        return false;
    }
}
