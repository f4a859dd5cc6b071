package hr.telleza.android.crypto2;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Instances of this class can be used to derive a pbkdf2 key
 * from modular key derivation spec which contains key parameters
 * and other key material.
 */
public final class Pbkdf2KeyDeriver2 {

    /**
     * Creates key deriver for providing pbkdf2 key derivation
     *
     * @return pbkdf key deriver instance
     */
    public static Pbkdf2KeyDeriver2 create() {
        try {
            SecureRandom random =
                    SecureRandom.getInstance("SHA1PRNG");
            return new Pbkdf2KeyDeriver2(random);
        } catch (NoSuchAlgorithmException e) {
            System.out.println("No such algorithm exception has been thrown " +
                    "SHA1PRNG" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates a key using specifications taken from argument
     *
     * @param spec specification from which to extract key parameters
     * @return the newly derived key
     */
    public static SecretKey deriveKey(KeyDerivationSpec spec) {
        try {
            PBEKeySpec keySpec = new PBEKeySpec(
                    spec.getPassword().toCharArray(),
                    spec.getSalt(),
                    spec.getIterationCount(),
                    spec.getKeyLength());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            Key key = keyFactory.generateSecret(keySpec);
            return new SecretKeySpec(key.getEncoded(), "AES");
        } catch (Exception e) {
            System.out.println("Exception occurred during authentication data calculation!"
                    + e.getMessage());
            throw new RuntimeException(e);
        }
    }


    private Pbkdf2KeyDeriver2(SecureRandom random) {
    }
}
