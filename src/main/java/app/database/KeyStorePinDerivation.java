/*
 * Keeps a random 16-byte seed encrypted under an Android KeyStore key and returns it decrypted for
 * pin derivation. Each of the four methods casts this to KeyStoreSeedAlgorithm to read
 * mDesiredEncryptionMode. Mode 0 selects the AES key under KEY_ALIAS with AES/ECB/NoPadding, and
 * any other mode selects the RSA pair under KEY_ALIAS_LEGACY with RSA/ECB/PKCS1Padding.
 * encryptNewSeed produces Base64 text; loadSeed gets stored text through
 * AppUtils.getOrCreateStoredValue, decodes it and decrypts it with the key from getKeyStoreKey.
 * Both key lookups generate a key when the alias holds none, so whichever runs first creates it.
 */
package app.database;

import android.content.Context;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import hr.telleza.android.crypto.TokenKeyGenerator.TokenKeyGeneratorAction;
import hr.telleza.android.crypto.pinderivation.PinDerivationException;

import app.action.AppUtils;
import app.action.SeedProvider;
import app.action.SeedRandom;

import logging.Logger;

import device.info.Helpers;

import pin.Pin;

import app.binding.text.TextBindingAdapter;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;

/**
 * Pin derivation whose seed is kept encrypted with a key from the Android KeyStore.
 */
public abstract class KeyStorePinDerivation extends DatabaseCallback implements SeedProvider
{
    /**
     * Used by loadSeed to reach stored values, and by KeyStoreSeedAlgorithm to build the RSA
     * certificate subject. The constructor stores it without checks.
     */
    public final Context context;

    public KeyStorePinDerivation(int version, Context context)
    {
        super(version);
        this.context = context;
    }

    /**
     * Only the salt changes here. The current mode's alias and the given salt go through
     * Helpers.appendStrings, and the result replaces the salt passed to the parent's deriveKey.
     * Switching mode therefore changes the input the parent receives for the same pin and salt.
     */
    @Override
    public final byte[] deriveKey(TokenKeyGeneratorAction action, Pin pin, String salt, int keySize) throws PinDerivationException {
        String alias;

        switch (((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
            default:
                alias = KeyStoreSeedAlgorithm.KEY_ALIAS_LEGACY;
                break;
            case 0:
                alias = KeyStoreSeedAlgorithm.KEY_ALIAS;
                break;
        }

        return super.deriveKey(action, pin, Helpers.appendStrings(new StringBuilder(), alias, salt), keySize);
    }

    /**
     * Never falls back. A missing stored value, or any failure in setting up the cipher or
     * decrypting, ends in PinDerivationException, with the cause attached in the latter case.
     */
    @Override
    public final byte[] loadSeed(String keystoreSeedKey, boolean generate) throws PinDerivationException {
        byte[] seed;
        String encryptedSeed64;
        // This object is offered as the SeedProvider only when generate is true. With false, null
        // is passed, so this call gives the lookup no way to produce a new seed.
        SeedProvider provider = generate ? this : null;
        encryptedSeed64 = AppUtils.getOrCreateStoredValue(this.context, keystoreSeedKey, provider);
        if (encryptedSeed64 == null) {
            throw new PinDerivationException("Could not find or generate seed!");
        }
        Logger.log("encryptedSeed64: " + encryptedSeed64);
        // Decoding sits outside the try, so text that is not valid Base64 throws
        // IllegalArgumentException directly instead of PinDerivationException.
        byte[] encryptedSeed = Base64.decode(encryptedSeed64, Base64.NO_WRAP);
        try {
            Logger.log("decryptSeed: " + TextBindingAdapter.bytesToString(encryptedSeed));

            String cipherFormat;

            switch(((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
                default:
                    cipherFormat = KeyProperties.KEY_ALGORITHM_RSA + "/" +
                            KeyProperties.BLOCK_MODE_ECB + "/" +
                            KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1;
                    break;
                case 0:
                    cipherFormat = KeyProperties.KEY_ALGORITHM_AES + "/" +
                            KeyProperties.BLOCK_MODE_ECB + "/" +
                            KeyProperties.ENCRYPTION_PADDING_NONE;
                    break;
            }

            Cipher output = Cipher.getInstance(cipherFormat);
            // In RSA mode, decryption uses the private half of the pair, which getKeyStoreKey
            // returns, while encryptNewSeed encrypted with the public half. In AES mode, both
            // sides use the same secret key.
            output.init(Cipher.DECRYPT_MODE, getKeyStoreKey());

            seed = output.doFinal(encryptedSeed);
        } catch (Exception e) {
            throw new PinDerivationException("Error reading seed: ", e);
        }

        return seed;
    }

    /**
     * Creates and encrypts a new seed but does not store it; the caller keeps the returned text.
     * Example: in AES mode the 16 seed bytes become 16 ciphertext bytes, which Base64 with NO_WRAP
     * renders as 24 characters ending in two '=' signs and no line break.
     */
    @Override
    public final String encryptNewSeed() throws PinDerivationException {
        // Exactly 16 bytes, which is one AES block. AES/ECB/NoPadding needs this because it cannot
        // pad a partial block, and 16 bytes also fit within one RSA PKCS#1 block.
        byte[] seed = new byte[16];
        SeedRandom.nextBytes(seed);

        byte[] encryptedSeed;

        try {
            String cipherFormat;

            switch(((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
                default:
                    cipherFormat = KeyProperties.KEY_ALGORITHM_RSA + "/" +
                            KeyProperties.BLOCK_MODE_ECB + "/" +
                            KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1;
                    break;
                case 0:
                    cipherFormat = KeyProperties.KEY_ALGORITHM_AES + "/" +
                            KeyProperties.BLOCK_MODE_ECB + "/" +
                            KeyProperties.ENCRYPTION_PADDING_NONE;
                    break;
            }

            Cipher input = Cipher.getInstance(cipherFormat);

            // The key is looked up here rather than through getKeyStoreKey because RSA encryption
            // needs the certificate's public key, not the private key that method returns.
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");

            // Weird artifact of Java API.  If you don't have an InputStream
            // to load, you still need to call "load", or it'll crash.
            ks.load(null);

            // Load the key pair from the Android Keystore
            KeyStore.Entry entry = null;
            // A failed lookup is logged and passed on. entry stays null only when the alias has no
            // key, and then a new key is generated below.
            try {
                switch(((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
                    default:
                        entry = ks.getEntry(KeyStoreSeedAlgorithm.KEY_ALIAS_LEGACY, null);
                        break;
                    case 0:
                        entry = ks.getEntry(KeyStoreSeedAlgorithm.KEY_ALIAS, null);
                        break;
                }
            } catch(Exception e) {
                // Rethrown unchanged; the outer catch then wraps it with the message "Error
                // writing seed: ".
                Log.e("KeyStorePinDerivation", "error in getKeyEntry: ", e);
                throw e;
            }

            Key encryptionKey;

            // The entry's class must fit the mode: a PrivateKeyEntry for RSA, a SecretKeyEntry for
            // AES. Any other entry under the alias fails the cast, and the outer catch turns that
            // into PinDerivationException.
            if (entry != null) {
                switch(((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
                    default:
                        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)entry;
                        encryptionKey = privateKeyEntry.getCertificate().getPublicKey();
                        break;
                    case 0:
                        KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry)entry;
                        encryptionKey = secretKeyEntry.getSecretKey();
                        break;
                }
            } else {
                // No key is stored under the alias yet. Generating one through the AndroidKeyStore
                // stores it under that alias, so later lookups, including getKeyStoreKey, find it
                // instead of generating again.
                switch (((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
                    default:
                        encryptionKey = ((KeyStoreSeedAlgorithm) this).generateRsaKeyPair().getPublic();
                        break;
                    case 0:
                        encryptionKey = KeyStoreSeedAlgorithm.generateAesKey();
                        break;
                }
            }

            input.init(Cipher.ENCRYPT_MODE, encryptionKey);

            encryptedSeed = input.doFinal(seed);

            Logger.log("encryptedSeed: " + TextBindingAdapter.bytesToString(encryptedSeed));
        } catch (Exception e) {
            throw new PinDerivationException("Error writing seed: ", e);
        }


        Logger.log("newEncryptedSeed: " + TextBindingAdapter.bytesToString(encryptedSeed));

        return Base64.encodeToString(encryptedSeed, Base64.NO_WRAP);
    }

    /**
     * Returns the decryption key for the current mode and generates it when the alias holds
     * nothing. Unlike encryptNewSeed, it yields the RSA private key. Lookup failures are rethrown
     * as KeyStoreException to fit the declared exceptions, but the casts lie outside that try, so
     * a wrongly typed entry throws ClassCastException to the caller.
     */
    public final Key getKeyStoreKey() throws NoSuchAlgorithmException, IOException, InvalidAlgorithmParameterException, CertificateException, KeyStoreException, NoSuchProviderException {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");

        // Weird artifact of Java API.  If you don't have an InputStream
        // to load, you still need to call "load", or it'll crash.
        ks.load(null);

        // Load the key pair from the Android Keystore
        KeyStore.Entry entry = null;
        try {
            switch (((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
                default:
                    entry = ks.getEntry(KeyStoreSeedAlgorithm.KEY_ALIAS_LEGACY, null);
                    break;
                case 0:
                    entry = ks.getEntry(KeyStoreSeedAlgorithm.KEY_ALIAS, null);
                    break;
            }
        } catch(Exception e) {
            Log.e("KeyStorePinDerivation", "error in getKeyEntry: ", e);
            throw new KeyStoreException(e);
        }

        Key encryptionKey;

        if (entry != null) {
            switch (((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
                default:
                    KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)entry;
                    encryptionKey = privateKeyEntry.getPrivateKey();
                    break;
                case 0:
                    KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry)entry;
                    encryptionKey = secretKeyEntry.getSecretKey();
                    break;
            }
        } else {
            switch (((KeyStoreSeedAlgorithm) this).mDesiredEncryptionMode) {
                default:
                    encryptionKey = ((KeyStoreSeedAlgorithm) this).generateRsaKeyPair().getPrivate();
                    break;
                case 0:
                    encryptionKey = KeyStoreSeedAlgorithm.generateAesKey();
                    break;
            }
        }
        return encryptionKey;
    }
}
