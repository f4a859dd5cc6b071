/*
 * Derives key bytes from a password with PBKDF2WithHmacSHA1 using a fresh random salt on each
 * call. The salt length, iteration count and key length are parsed from embedded strings. The salt
 * is neither returned nor kept, so two calls with the same password give different keys and a
 * derived key cannot be re-derived later.
 */
package hr.telleza.android.crypto2;

import app.secret.ProtectedBytes;
import app.secret.SecretFactory;
import app.secret.SecretString;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Derives keys with PBKDF2WithHmacSHA1 and a random salt.
 */

public final class Pbkdf2KeyDeriver implements KeyDeriver {

    private static final SecretString SALT_LENGTH = new SecretFactory()
            .S().p0().E().Z();

    private static final SecretString ITERATIONS = new SecretFactory()
            .f0().h().h().h().Z();

    private static final SecretString KEY_LENGTH = new SecretFactory()
            .S().p0().E().Z();

    public Pbkdf2KeyDeriver() {
        random     =  new SecureRandom();
    }

    @Override
    public final ProtectedBytes deriveKey(SecretString password)
            throws TokenException {
        // A non-numeric embedded value makes parseInt throw NumberFormatException, which is not
        // turned into a TokenException.
        byte[] salt = new byte[Integer.parseInt(SALT_LENGTH.toString())];
        random.nextBytes(salt);
        int x = Integer.parseInt(ITERATIONS.toString());
        int y = Integer.parseInt(KEY_LENGTH.toString());
        // PBEKeySpec reads its last argument as a key length in bits, so y is a bit count.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(),
                salt, x, y);
        SecretKeyFactory factory;
        try {
            factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        }  catch (NoSuchAlgorithmException e) {
            // A missing algorithm gives -31; any other generation failure gives -32.
            throw new TokenException(-31);
        }

        Key secret;
        try {
            secret = factory.generateSecret(spec);
        }  catch (GeneralSecurityException e) {
            throw new TokenException(-32);
        }
        ProtectedBytes digestKey = new ProtectedBytes(secret.getEncoded());
        // The salt is wiped because nothing after this call needs it.
        ActionLogger.wipe(salt);
        return digestKey;
    }

    /**
     * One SecureRandom is created in the constructor and reused for every salt.
     */
    private final SecureRandom random;
}
