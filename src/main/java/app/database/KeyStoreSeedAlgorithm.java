/*
 * Fixes the two KeyStore aliases and the mode chosen at construction. It also creates the keys
 * that KeyStorePinDerivation falls back to when an alias is empty: a 256-bit AES key usable only
 * with ECB and no padding, or an RSA pair with a self-signed certificate.
 */
package app.database;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

public final class KeyStoreSeedAlgorithm extends KeyStorePinDerivation
{
    /**
     * KEY_ALIAS holds the AES key and KEY_ALIAS_LEGACY the RSA pair. Both generators and every
     * lookup in KeyStorePinDerivation use these same strings.
     */
    static final String KEY_ALIAS = "aka";
    static final String KEY_ALIAS_LEGACY = "rka";

    /**
     * 0 selects the AES key, any other value the RSA key pair.
     */
    public final int mDesiredEncryptionMode;

    /**
     * encryptMode is stored as given. Only 0 has its own branch; every other value takes the RSA
     * path.
     */
    public KeyStoreSeedAlgorithm(int version, Context context, int encryptMode)
    {
        super(version, context);
        mDesiredEncryptionMode = encryptMode;
    }
    
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchProviderException {
        /*
         * Generate a new  KEY.
         */
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        // The block mode and padding here must match the cipher string in KeyStorePinDerivation,
        // or Cipher.init rejects the key. Randomized encryption is turned off because ECB with no
        // padding takes no IV, and the KeyStore refuses such encryption while that requirement is
        // on.
        keyGenerator.init(
                new KeyGenParameterSpec.Builder(KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(256)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build());
        return keyGenerator.generateKey();
    }

    public final KeyPair generateRsaKeyPair() throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchProviderException {
        /*
         * Generate a new RSA key pair entry in the Android Keystore,
         * valid for ten years from now.
         */
        Calendar start = Calendar.getInstance();
        // The start date is read before the Calendar moves ten years ahead, because add changes
        // the same object. Swapping these two steps would make the start and end dates equal.
        Date startDate = start.getTime();

        start.add(Calendar.YEAR, 10);
        Date endDate = start.getTime();

        KeyPairGeneratorSpec spec;

        spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(KEY_ALIAS_LEGACY)
                    .setSubject(new X500Principal(String.format("CN=%s, OU=%s", KEY_ALIAS_LEGACY, context.getPackageName())))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(startDate)
                    .setEndDate(endDate)
                    .build();

        KeyPairGenerator keyPairGenerator = KeyPairGenerator
                .getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

        keyPairGenerator.initialize(spec);

        return keyPairGenerator.generateKeyPair();
    }
}
