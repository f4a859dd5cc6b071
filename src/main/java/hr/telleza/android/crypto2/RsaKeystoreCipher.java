/*
 * Encrypts and decrypts with an RSA key pair held in a key store under an alias built from the
 * constructor arguments. encrypt creates the pair on first use and encrypts with the certificate's
 * public key; decrypt loads the private key from the same alias. Both use PKCS#1 padding and turn
 * any failure into a TokenException with a fixed code.
 */
package hr.telleza.android.crypto2;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.secret.SecretString;

import codec.CipherMode;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

public final class RsaKeystoreCipher implements CipherMode {

    /**
     * When true, the generated key requires user authentication, valid for validitySeconds after
     * each authentication.
     */
    private final boolean userAuthRequired;
    private final int validitySeconds;
    private final String alias;

    public RsaKeystoreCipher(String purpose, SecretString pin) throws TokenException {
        this(purpose, pin, false, 0);
    }

    @Override
    public final int getBlockSize() {

        return 0;
    }

    public RsaKeystoreCipher(String purpose, SecretString pin, boolean userAuthRequired, int validitySeconds)
            throws TokenException {
        // The alias is purpose followed directly by the text of pin; encrypt and decrypt must see
        // the same alias to reach the same key pair.
        alias = new StringBuilder(purpose).append(pin.toString()).toString();
        this.userAuthRequired = userAuthRequired;
        this.validitySeconds = validitySeconds;
        // Runs after the fields are assigned and throws -126 when authentication is required but
        // the window is zero or negative. The two-argument constructor passes false and 0, so it
        // never trips this check.
        if (userAuthRequired && validitySeconds <= 0) {
            throw new TokenException(-126);
        }
    }

    // Creates the key pair in the key store on first use, then encrypts with its public key.
    private byte[] encryptWithPublicKey(String alias, KeyStore.LoadStoreParameter loadStoreParameter, byte[] bytes)
            throws TokenException {
        try {
            final KeyStore keyStore = KeyStore.getInstance(TokenConstants.pinSaltKey.toString());
            keyStore.load(null);
            // Generation runs only when the alias is absent, so an existing pair is reused even if
            // userAuthRequired or validitySeconds now differ from when it was made.
            if (!keyStore.containsAlias(alias)) {
                // Only PURPOSE_DECRYPT is declared because encryption uses the public key outside
                // the store. The PKCS1 padding declared here must match the cipher transformation,
                // or the private key will refuse it.
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_DECRYPT).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
                if (userAuthRequired) {
                    builder.setUserAuthenticationRequired(true).setUserAuthenticationValidityDurationSeconds(validitySeconds);
                }
                KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA,
                        TokenConstants.pinSaltKey.toString());
                generator.initialize(builder.build());
                generator.generateKeyPair();
            }
            final PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();
            final Cipher inputCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/NONE/"
                    + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
            inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return inputCipher.doFinal(bytes);
        } catch (Exception e) {
            SharedInstance.getInstance();
            throw new TokenException(-35);
        }
    }

    private static byte[] decryptWithPrivateKey(String alias, byte[] encryptedBytes) throws TokenException {
        try {
            KeyStore keyStore = KeyStore.getInstance(TokenConstants.pinSaltKey.toString());
            keyStore.load(null);
            // Key store entries take no password, hence null. A missing alias, a key that needs
            // fresh user authentication, or bad input all end in -36.
            final PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            final Cipher output = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/NONE/"
                    + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1);
            output.init(Cipher.DECRYPT_MODE, privateKey);
            return output.doFinal(encryptedBytes);
        } catch (Exception e) {
            SharedInstance.getInstance();
            throw new TokenException(-36);
        }
    }

    @Override
    public final byte[] encrypt(byte[] toBeEncrypted, byte[] aad) throws TokenException {

        return encryptWithPublicKey(alias, null, toBeEncrypted);
    }

    @Override
    public final byte[] decrypt(byte[] toBeDecrypted, byte[] aad) throws TokenException {

        return decryptWithPrivateKey(alias, toBeDecrypted);
    }

    @Override
    public final void close() throws IOException {
    }
}
