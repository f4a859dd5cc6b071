package hr.telleza.android.crypto2;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.SecretKey;

/**
 * Reports whether a secret key lives inside secure hardware. Lookup failures surface as checked
 * exceptions.
 */
public interface SecretKeyInspector {
    boolean isSecureHardwareKey(SecretKey key) throws NoSuchProviderException, NoSuchAlgorithmException;
}
