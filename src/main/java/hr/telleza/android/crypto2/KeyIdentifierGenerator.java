/*
 * Derives a text identifier from a key container id. The id goes through a password-based key
 * derivation with a fixed salt, iteration count and key length, the derived key bytes are hashed,
 * and the hash is hex-encoded and padded by the injected ValueFormatter. Algorithm names, salt and
 * numeric parameters are static values built once from SecretFactory when the class loads. A fresh
 * SecretKeyFactory and MessageDigest are created on each call, and instances hold only the
 * formatter and salt. Missing algorithms and rejected key specs surface as the unchecked
 * KeyDerivationException rather than TokenException.
 */
package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class KeyIdentifierGenerator {

    /**
     * Algorithm name passed to SecretKeyFactory.getInstance; built once at class load and shared
     * by all instances.
     */
    private static final SecretString keyFactoryAlgorithm = new SecretFactory()
            .secretSource23()
            .secretGenerator1()
            .secretGenerator21()
            .secretTransform5()
            .secretSource26()
            .secretGenerator17()
            .secretTransform3()
            .secretGenerator15()
            .secretTransform6()
            .secretSource10()
            .secretSource22()
            .secretGenerator12()
            .secretGenerator28()
            .secretTransform1()
            .secretTransform9()
            .secretSource22()
            .secretGenerator19()
            .secretGenerator20()
            .newSecretOrNull();

    /**
     * Algorithm name passed to MessageDigest.getInstance for hashing the encoded derived key.
     */
    private static final SecretString digestAlgorithm = new SecretFactory()
            .secretTransform9().secretSource22().secretGenerator19().secretGenerator20().newSecretOrNull();

    /**
     * Salt used by the public constructor; its bytes are read through the identity cipher on every
     * derivation.
     */
    private static final SecretString defaultSalt = new SecretFactory()
            .secretGenerator25()
            .secretGenerator27()
            .secretGenerator10()
            .secretSource11()
            .secretSource21()
            .secretGenerator25()
            .secretSource10()
            .secretSource6()
            .secretGenerator15()
            .secretSource12()
            .secretGenerator27()
            .secretSource10()
            .secretGenerator10()
            .secretGenerator26()
            .secretSource12()
            .secretGenerator7()
            .secretTransform7()
            .secretTransform14()
            .secretTransform2()
            .secretTransform0()
            .secretGenerator7()
            .secretTransform4()
            .secretTransform0()
            .secretTransform2()
            .secretSource27()
            .secretGenerator26()
            .secretGenerator7()
            .secretGenerator17()
            .secretTransform7()
            .secretTransform14()
            .secretTransform0()
            .secretTransform2()
            .secretSource27()
            .secretTransform6()
            .secretGenerator13()
            .secretGenerator17()
            .secretTransform7()
            .secretTransform0()
            .secretGenerator9()
            .secretTransform0()
            .secretGenerator25()
            .secretTransform1()
            .secretTransform0()
            .secretSource27()
            .secretTransform6()
            .secretSource7()
            .secretGenerator26()
            .secretTransform1()
            .secretTransform0()
            .secretTransform2()
            .secretSource27()
            .secretTransform7()
            .secretTransform14()
            .secretGenerator7()
            .secretTransform0()
            .secretTransform2()
            .secretGenerator7()
            .secretTransform2()
            .secretSource27()
            .secretGenerator27()
            .secretGenerator7()
            .secretGenerator11()
            .secretGenerator28()
            .secretTransform6()
            .secretTransform0()
            .secretTransform1()
            .secretTransform2()
            .secretSource27()
            .secretGenerator26()
            .secretGenerator9()
            .secretGenerator11()
            .secretTransform0()
            .secretSource4()
            .secretGenerator28()
            .secretSource7()
            .secretGenerator26()
            .secretTransform1()
            .secretGenerator11()
            .secretTransform0()
            .secretTransform2()
            .secretSource4()
            .secretSource7()
            .secretGenerator7()
            .secretGenerator9()
            .secretGenerator28()
            .secretTransform4()
            .secretTransform0()
            .secretSource4()
            .secretGenerator13()
            .secretTransform6()
            .secretSource20()
            .secretSource7()
            .secretSource4()
            .newSecretOrNull();

    /**
     * Parsed with Integer.parseInt at class load; text that is not a decimal integer makes class
     * initialization fail with NumberFormatException.
     */
    private static final int iterationCount = Integer
            .parseInt(new SecretFactory().secretGenerator20().secretSource4().secretSource4().secretSource4().newSecretOrNull().toString());
    /**
     * Passed to PBEKeySpec, which counts key length in bits rather than bytes.
     */
    private static final int derivedKeyLength = Integer
            .parseInt(new SecretFactory().secretGenerator17().secretTransform4().secretGenerator2().newSecretOrNull().toString());
    /**
     * Width handed to formatter.pad together with the '-' character.
     */
    private static final int identifierDigits = Integer
            .parseInt(new SecretFactory().secretTransform2().newSecretOrNull().toString());

    private final ValueFormatter formatter;

    private final SecretString salt;

    /**
     * Uses the class-wide default salt; the constructor taking a salt is private.
     */
    public KeyIdentifierGenerator(ValueFormatter formatter) {
        this(formatter, defaultSalt);
    }

    /**
     * Wraps InvalidKeySpecException in the unchecked KeyDerivationException, so callers face no
     * checked exception from this step.
     */
    private static SecretKey deriveSecretKey(PBEKeySpec keySpec, SecretKeyFactory keyFactory) {
        SecretKey secret = null;
        try {
            secret = keyFactory.generateSecret(keySpec);
        } catch (InvalidKeySpecException e) {
            throw new KeyDerivationException("Invalid key received for generating secret.", e);
        }
        return secret;
    }

    private static SecretKeyFactory createKeyFactory() {
        try {
            return SecretKeyFactory.getInstance(keyFactoryAlgorithm.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new KeyDerivationException("No algorithm found for " + "SecretKeyFactory.", e);
        }
    }

    private static MessageDigest createDigest() {
        try {
            return MessageDigest.getInstance(digestAlgorithm.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new KeyDerivationException("No algorithm found for " + "SHA-1.", e);
        }
    }

    private KeyIdentifierGenerator(ValueFormatter formatter, SecretString salt) {
        this.formatter = formatter;
        this.salt = salt;
    }

    /**
     * Rejects null with NullPointerException and an empty id with IllegalArgumentException before
     * any derivation starts. No random input is used, so the identifier depends only on the id,
     * the salt and the formatter.
     */
    public final String deriveIdentifier(SecretString keyContainerId) throws TokenException {

        if (keyContainerId == null)
            throw new NullPointerException();

        if (keyContainerId.length() == 0)
            throw new IllegalArgumentException("Identifier cannot be empty string.");

        // The id's characters are the password; salt, iteration count and key length are the class
        // constants.
        PBEKeySpec keySpec = new PBEKeySpec(
                keyContainerId.toCharArray(), salt.data.decrypt(IdentityCipher
                        .getInstance(), null), iterationCount, derivedKeyLength);

        SecretKeyFactory keyFactory = createKeyFactory();
        Key derivedKey = deriveSecretKey(keySpec, keyFactory);
        // The encoded key bytes, not the key object, are what get hashed.
        byte[] encodedKey = derivedKey.getEncoded();

        MessageDigest digest = createDigest();
        byte[] identifier = digest.digest(encodedKey);

        // The digest bytes are hex-encoded, then padded by the formatter with '-' to
        // identifierDigits.
        return formatter.pad(HexUtils.toHex(identifier), '-', identifierDigits);
    }

    /**
     * Unchecked failure for algorithm lookup and key spec errors, thrown outside the declared
     * TokenException.
     */
    public final static class KeyDerivationException extends RuntimeException {
        public KeyDerivationException(String message, Throwable cause) {
            super(message, cause);
        }

        public KeyDerivationException() {

        }
    }

}
