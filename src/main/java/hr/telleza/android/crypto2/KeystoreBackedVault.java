/*
 * Stores each alias's key material in BlobStoreImpl under two entry names from KeyNameProvider.
 * The IV entry, named by decodeAlias, holds the key encrypted with a keystore cipher and prefixed
 * by its IV. The salt entry, named by encodeAlias, holds the same key wrapped with XorKeyUnwrapper
 * under a pin. storeKeyWithCipher writes both entries. loadKeyWithCipher and loadRawKey read the
 * IV entry, while loadKey and storeKey read the pin entry. Every access casts the store to
 * BlobStoreImpl, so any other BlobStore implementation fails with ClassCastException.
 */
package hr.telleza.android.crypto2;

import app.secret.Pair2;
import app.secret.ProtectedBytes;
import app.secret.SecretString;

import parceling.ActionLogger;

import storage.BlobStore;
import storage.BlobStoreImpl;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import javax.crypto.Cipher;

/**
 * Key storage backed by a blob store. Each alias has one entry wrapped
 * with a keystore cipher and one entry wrapped with the user's pin.
 */

public final class  KeystoreBackedVault implements KeyVault {

    private final BlobStore store;
    private final KeyNameProvider nameCodec;

    /**
     *
     * @param blobStore blob store holding the wrapped keys
     * @param nameCodec provides the entry names for an alias
     */
    public KeystoreBackedVault(BlobStore blobStore, KeyNameProvider nameCodec) {
        this.store = blobStore;
        this.nameCodec = nameCodec;
    }

    @Override
    public final SecretString loadKeyWithCipher(String alias, Cipher cipher)
            throws TokenException {
        // Reads the IV entry. The cipher is expected to be set up for decryption with that entry's
        // IV, as AndroidKeystoreManager.getCipherForEncrypt does.
        String _key         = decodeAlias(alias);
        byte[] encryptedIv  = ((BlobStoreImpl) store).load(_key);
        try {

            // pair.first is the stored IV and pair.second the ciphertext, matching the layout that
            // encryptWithIv writes.
            Pair2 pair                        =
                    ActionLogger.unpack(encryptedIv);
            byte[] decryptedDigestKey         = (byte[]) pair.first;
            // Decrypting with NoPadding returns exactly as many bytes as the ciphertext holds.
            byte[] decryptedIv = cipher.doFinal((byte[]) pair.second);

            SecretString aesKey     = new SecretString(
                    new ProtectedBytes(decryptedIv));
            // The temporary arrays are wiped once the key is wrapped in a SecretString.
            ActionLogger.wipe(decryptedDigestKey);
            ActionLogger.wipe((byte[]) pair.second);
            ActionLogger.wipe(decryptedIv);
            return aesKey;

        } catch (Exception e) {
            // Keystore failures are reported apart from other errors
            try {
                // The class is looked up by name at run time. Only the direct cause is checked, by
                // exact class match; if the class is absent, the error falls through to -32.
                Class<?> keyStoreExceptionClass = Class.
                    forName("android.security.KeyStoreException");
                if (e.getCause() != null &&
                        e.getCause().getClass().equals(keyStoreExceptionClass))
                    throw new TokenException(-190);
            } catch (ClassNotFoundException ignore) { }
            throw new TokenException(-32);
        }
    }

    @Override
    public final boolean hasAlias(String alias) {
        // Checks the pin-wrapped entry, while containsKey checks the IV entry, so the two answers
        // can differ.
        return ((BlobStoreImpl) store).entries.contains(encodeAlias(alias));
    }

    @Override
    public final ProtectedBytes loadRawKey(String alias) throws TokenException {
        // The parameter is reused to hold the IV entry name.
        alias = decodeAlias(alias);
        byte[] digest = ((BlobStoreImpl) this.store).load(alias);
        Pair2 pair                        =
                ActionLogger.unpack(digest);
        byte[] decryptedDigestKey         = (byte[]) pair.first;
        // The whole loaded entry is wiped after the IV part has been taken.
        ActionLogger.wipe(digest);
        return new ProtectedBytes(decryptedDigestKey);
    }

    @Override
    public final SecretString loadKey(String alias, SecretString pin)
            throws TokenException {
        String key = encodeAlias(alias);
        // Reads the pin-wrapped entry; the result of unwrapping depends only on XorKeyUnwrapper
        // with the given pin.
        byte[]  encryptedKey  = ((BlobStoreImpl) this.store).load(key);

        // Unwrap the key with the pin known by the user
        AesCipherBase keyCryptor      =
                new XorKeyUnwrapper(pin);
        byte[]        wrappedAesKey   =
                        keyCryptor.decrypt(encryptedKey, null);
        SecretString  aesKey = new SecretString(
                new ProtectedBytes(wrappedAesKey));
        ActionLogger.wipe(wrappedAesKey);
        return aesKey;
    }

    @Override
    public final void storeKey(String alias, SecretString oldPin,
            SecretString newPin) throws TokenException {
        // Re-wrapping needs two unwrappers: one under the old pin to decrypt and one under the new
        // pin to encrypt. Only the pin entry is rewritten; the IV entry stays as it is.
        AesCipherBase keyCryptor = new XorKeyUnwrapper(oldPin);
        AesCipherBase keyCryptor1 = new XorKeyUnwrapper(newPin);
        String key = encodeAlias(alias);
        byte[] encryptedKey = ((BlobStoreImpl) this.store).load(key);
        byte[] inPlainText = keyCryptor.decrypt(encryptedKey, null);
        byte[] cipherText = keyCryptor1.encrypt(inPlainText, null);
        ((BlobStoreImpl) this.store).store(key, cipherText);
        ActionLogger.wipe(encryptedKey);
        ActionLogger.wipe(inPlainText);
    }

    @Override
    public final void storeKeyWithCipher(String alias, SecretString newPin, SecretString oldPin, Cipher cipher)
            throws TokenException {
        // The key bytes to store come from newPin's data, and oldPin is the pin used for the
        // XorKeyUnwrapper copy.
        byte[]  plainKey = newPin.data.decrypt(IdentityCipher.getInstance(), null);
        // The cipher must be in encrypt mode, as getCipherForDecrypt returns it. With NoPadding
        // the key length must be a multiple of 16 bytes.
        byte[]  pCipherText = encryptWithIv(cipher, plainKey);
        byte[]  xcipherText = new XorKeyUnwrapper(oldPin).
                encrypt(plainKey, null);
        // Both ciphertexts are built before plainKey is wiped, so both entries hold the same key.
        ActionLogger.wipe(plainKey);
        ((BlobStoreImpl) this.store).store(decodeAlias(alias), pCipherText);
        ((BlobStoreImpl) this.store).store(encodeAlias(alias), xcipherText);
        ActionLogger.wipe(pCipherText);
        ActionLogger.wipe(xcipherText);
    }

    @Override
    public final boolean containsKey(String alias) {
        return ((BlobStoreImpl) store).entries.contains(decodeAlias(alias));
    }


    /**
     * Removes both entries for the alias.
     */
    @Override
    public final void removeKey(String alias) throws TokenException {
        ((BlobStoreImpl) store).remove(encodeAlias(alias));
        ((BlobStoreImpl) store).remove(decodeAlias(alias));
    }


    /**
     * Output layout is the IV followed by the ciphertext. For example, a 16-byte IV and a 32-byte
     * ciphertext give 48 bytes, with the ciphertext starting at offset 16. Any failure becomes
     * -32.
     */
    private static byte[] encryptWithIv(Cipher cipher, byte[] plainDigestKey)
            throws TokenException {
        try {
            byte[] fullCipherText = cipher.doFinal(plainDigestKey);
            // Read after doFinal, so it is the IV that produced this ciphertext.
            byte[] iv = cipher.getIV();
            byte[] resultBytes = new byte[iv.length + fullCipherText.length];
            System.arraycopy(iv, 0, resultBytes, 0 , iv.length);
            System.arraycopy(fullCipherText, 0, resultBytes, iv.length,
                    fullCipherText.length);
            return resultBytes;
        } catch (Exception e) {
            throw new TokenException(-32);
        }
    }

    // Name of the entry holding the key wrapped with a pin
    private String encodeAlias(String key) {
        return nameCodec.getSaltKeyName(key);
    }

    // Name of the entry holding the IV and the cipher-wrapped key
    private String decodeAlias(String key) {
        return nameCodec.getIvKeyName(key);
    }
}
