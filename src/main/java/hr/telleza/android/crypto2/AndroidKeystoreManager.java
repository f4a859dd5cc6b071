/*
 * Manages AES keys in the Android keystore. Each caller alias is mapped through
 * KeyNameProvider.getEncryptedKeyName to a keystore entry name, and both generation and cipher
 * lookup use that mapped name. Keys are generated from a KeyGenParameterSpec that requires user
 * authentication. A key requested at TEE level or above is checked with SecretKeyInspector before
 * it is accepted. getCipherForEncrypt also reads the IV from KeyVault.loadRawKey, so the vault
 * must already hold the IV entry for that alias. Failures become TokenException codes: -190 for an
 * invalidated key, -191 for a failed hardware check, -192 when StrongBox is unavailable, and -32
 * otherwise.
 */
package hr.telleza.android.crypto2;

import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;

import app.secret.ProtectedBytes;
import app.secret.SecretFactory;


import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Android keystore access.
 */
public final class AndroidKeystoreManager implements KeystoreManager {

    /**
     * Maps caller aliases to keystore entry names; deleteKey alone takes names that are already
     * mapped.
     */
    private final KeyNameProvider nameCodec;
    /**
     * Source of the stored IV used by getCipherForEncrypt.
     */
    private final KeyVault vault;
    /**
     * Decides whether a generated key counts as hardware-backed, through verifyKey.
     */
    private final SecretKeyInspector derivation;
    private final KeyStore keyStore;
    private final PackageManager packageManager;

    public AndroidKeystoreManager(KeyNameProvider nameCodec, KeyVault vault,
            SecretKeyInspector derivation, KeyStore keyStore,
            PackageManager packageManager) {
        this.nameCodec = nameCodec;
        this.vault = vault;
        this.derivation = derivation;
        this.keyStore = keyStore;
        this.packageManager = packageManager;
    }

    // ############## Visible utility methods #######################

    /**
     * @return true if running on API 28+ and the device exposes the
     * strong box feature
     * @throws TokenException on error
     */
    @Override

    public final boolean isStrongBoxAvailable() throws TokenException {
        try {
            // The SDK_INT test runs first, so on builds below API 28 the StrongBox feature is
            // never queried and the result is false. Any exception from the package manager
            // becomes -32.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                    packageManager.hasSystemFeature(PackageManager.
                            FEATURE_STRONGBOX_KEYSTORE);
        } catch (Exception e) {
            throw new TokenException(-32);
        }
    }

    /**
     * Generates a temporary keystore key and checks it with the key
     * inspector.
     * @return true if the generated key passes the check
     * @throws TokenException on any failure
     */
    @Override

    public final boolean isHardwareBacked()
            throws TokenException {
        try {
            // The probe uses the fixed ALIAS_PREFIX name directly, not a nameCodec mapping. It is
            // deleted first so that a probe key left by an earlier failed call cannot get in the
            // way, and deleted again after the check.
            String keyAlias = ALIAS_PREFIX.toString();
            deleteKey(keyAlias);
            // Requests TEE level with fullLength false. buildKeySpec enables StrongBox only for
            // the STRONGBOX level, so the probe tests a plain keystore key.
            KeyGenParameterSpec.Builder spec = buildKeySpec(false,
                    SecurityLevel.TRUSTED_EXECUTION_ENVIRONMENT, keyAlias);
            // The provider name comes from TokenConstants.pinSaltKey, the same provider
            // generateKey uses.
            KeyGenerator kGen = KeyGenerator.
                    getInstance("AES", TokenConstants
                            .pinSaltKey.toString());
            kGen.init(spec.build());
            SecretKey secretKey = kGen.generateKey();
            boolean isKeySecure = verifyKey(secretKey);
            deleteKey(keyAlias);
            return isKeySecure;
        } catch (Exception e) {
            throw new TokenException(-32);
        }
    }

    /**
     * Deletes the keystore key for the alias.
     *
     * @param keyAlias key alias
     * @return true if a key was present and deleted, false otherwise
     * @throws TokenException if the keystore can't be accessed.
     */
    @Override

    public final boolean hasKey(String keyAlias)
            throws TokenException {
        // Delegates to deleteKey after mapping the alias. Calling it removes the entry, so a
        // second call for the same alias returns false.
        return deleteKey(
                nameCodec.getEncryptedKeyName(keyAlias));
    }

    /**
     * Returns a cipher initialized for encryption with the keystore key
     * of the alias.
     *
     * @param alias key alias
     * @return cipher
     * @throws TokenException on error
     */
    @Override

    public final Cipher getCipherForDecrypt(String alias)
            throws TokenException {
        String encryptedKeyName = nameCodec.getEncryptedKeyName(alias);
        try {

            // With CBC and NoPadding, the input to doFinal must be a whole number of 16-byte AES
            // blocks, or the cipher throws.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKey key = SecretKey.class.
                    cast(this.keyStore.getKey(encryptedKeyName, null));
            // Initialised in ENCRYPT_MODE without an IV, so the keystore picks the IV.
            // KeystoreBackedVault.encryptWithIv reads it with getIV and stores it ahead of the
            // ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;

        } catch (KeyPermanentlyInvalidatedException e) {
            // Key was invalidated
            throw new TokenException(-190);
        }
        catch (GeneralSecurityException e) {
            throw new TokenException(-32);
        }
    }

    /**
     * Returns a cipher initialized for decryption with the keystore key
     * of the alias and the IV stored in the vault.
     *
     * @param alias       key alias
     * @return cipher
     * @throws TokenException on error
     */
    @Override

    public final Cipher getCipherForEncrypt(String alias)
    throws TokenException {
        String encryptedKeyName = nameCodec.getEncryptedKeyName(alias);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKey key = SecretKey.class.
                    cast(this.keyStore.getKey(encryptedKeyName, null));
            // loadRawKey returns the IV part of the vault entry that encryptWithIv wrote. CBC
            // decryption needs that same IV to recover the first block.
            ProtectedBytes encryptedIv = vault.loadRawKey(alias);
            try {
                cipher.init(Cipher.DECRYPT_MODE, key, new
                        IvParameterSpec(encryptedIv.decrypt(IdentityCipher.getInstance()
                        , null)));
            } finally {
                // Recycled in finally, so the IV bytes are released even when cipher.init throws.
                encryptedIv.recycle();
            }
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            // Key was invalidated
            throw new TokenException(-190);
        }
        catch (GeneralSecurityException e) {
            throw new TokenException(-32);
        }
    }

    /**
     * Entry name used only by isHardwareBacked for its short-lived probe key.
     */
    private static final SecretFactory ALIAS_PREFIX = new SecretFactory()
            .u0().r().r().U().O().k0()
            .Q().j().k0().T().Q().j()
            .Q().q0().J().V().L().J();

    /**
     * Generates an AES key in the keystore for the alias.
     *
     * @param fullLength passed to setInvalidatedByBiometricEnrollment
     * @param requirementLevel requirement level
     * @param keyAlias key alias
     * @return true if the key was created
     * @throws TokenException on error
     */
    @Override

    public final boolean createKey(String keyAlias, boolean fullLength, SecurityLevel requirementLevel)
    throws TokenException {
        String encryptedKeyName = nameCodec.getEncryptedKeyName(keyAlias);
        try {
            // An existing entry is never overwritten. The IllegalStateException is not a
            // KeyStoreException, so it leaves this method unconverted rather than as a
            // TokenException.
            if (this.keyStore.containsAlias(encryptedKeyName)) {
                throw new IllegalStateException
                        ("Entry with name already exists! " +
                                encryptedKeyName);
            }
        } catch (KeyStoreException e) {
            throw new TokenException(-32);
        }
        try {
            // The catch for StrongBoxUnavailableException, an API 28 class, appears only on the
            // branch that runs on API 28 or higher; the other branch handles only
            // KeyProtectionException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    generateKey(fullLength, requirementLevel,
                            encryptedKeyName);
                } catch (StrongBoxUnavailableException e) {
                    // The entry is deleted before throwing, so a retry does not fail the
                    // already-exists check above.
                    deleteKey(encryptedKeyName);
                    throw new TokenException(-192);
                } catch (KeyProtectionException e) {
                    deleteKey(encryptedKeyName);
                    throw new TokenException(-191);
                }
            } else {
                try {
                    generateKey(fullLength, requirementLevel,
                            encryptedKeyName);
                } catch (KeyProtectionException e) {
                    deleteKey(encryptedKeyName);
                    throw new TokenException(-191);
                }
            }
            return true;
        } catch (TokenException e) {
            throw e;
        } catch (Exception e) {
            throw new TokenException(-32);
        }
    }

    // ############## Internal utility methods #######################

    private static KeyGenParameterSpec.Builder buildKeySpec(boolean
            fullLength,
            SecurityLevel requirementLevel, String alias) {
        // The key may both encrypt and decrypt, which the two cipher getters need.
        KeyGenParameterSpec.Builder spec = new KeyGenParameterSpec.Builder
                (alias, KeyProperties.PURPOSE_ENCRYPT |
                        KeyProperties.PURPOSE_DECRYPT);
        spec.setEncryptionPaddings
                (KeyProperties.ENCRYPTION_PADDING_PKCS7);
        // Both CBC and CTR are allowed, and the getters in this class use CBC.
        spec.setBlockModes(KeyProperties.BLOCK_MODE_CBC,
                KeyProperties.BLOCK_MODE_CTR);
        // This second call replaces the padding list set just above, so the key allows PKCS7 and
        // no padding. The NoPadding ciphers built here need NONE in that list.
        spec.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7,
                KeyProperties.ENCRYPTION_PADDING_NONE);
        // Until the user authenticates, cipher.init with this key fails; that error reaches the
        // getters' general catch and becomes -32.
        spec.setUserAuthenticationRequired(true); // authorized by pin or biometrics
        // 128 bits gives an AES-128 key of 16 bytes.
        spec.setKeySize(128);
        // setInvalidatedByBiometricEnrollment needs API 24, so on older builds fullLength has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spec.setInvalidatedByBiometricEnrollment(fullLength);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && requirementLevel == SecurityLevel.STRONGBOX) {
            // StrongBox is requested only for the STRONGBOX level on API 28 or higher; every other
            // case uses the default keystore storage.
            BuilderCompat.enableStrongBox(spec);
        }
        return spec;
    }

    /**
     * Takes an already-mapped entry name. It returns false when the entry is absent and true only
     * after deleting an existing one; keystore errors become -32.
     */
    public boolean deleteKey(String digestKeyAlias)
            throws TokenException{
        try {
            if (this.keyStore.containsAlias(digestKeyAlias)) {
                keyStore.deleteEntry(digestKeyAlias);
                return true;
            }
        } catch (KeyStoreException e) {
            throw new TokenException(-32);
        }
        return false;
    }

    private void generateKey(boolean fullLength, SecurityLevel
            requirementLevel, String digestKeyAlias)
            throws NoSuchAlgorithmException, NoSuchProviderException,
                    InvalidAlgorithmParameterException, KeyProtectionException {
        KeyGenParameterSpec.Builder spec = buildKeySpec(fullLength,
                requirementLevel, digestKeyAlias);
        KeyGenerator kGen = KeyGenerator.
                        getInstance("AES",
                        TokenConstants.pinSaltKey.toString());
        kGen.init(spec.build());
        SecretKey secretKey = kGen.generateKey();
        // The check applies only when the requested level value is at least
        // TRUSTED_EXECUTION_ENVIRONMENT's; keys requested at lower levels are kept without
        // verification.
        if (requirementLevel.level >= SecurityLevel.TRUSTED_EXECUTION_ENVIRONMENT.level &&
                !verifyKey(secretKey)) {
            // The key already exists in the keystore at this point; createKey deletes it when it
            // catches this exception.
            throw new KeyProtectionException();
        }
    }

    private boolean verifyKey(SecretKey secretKey)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        return derivation.isSecureHardwareKey(secretKey);
    }
}
