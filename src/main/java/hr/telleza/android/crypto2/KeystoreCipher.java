/*
 * Encrypts and decrypts with an AES key kept in the platform KeyStore under the given alias plus a
 * fixed suffix. One constructor looks up an existing key, the other generates a new 128-bit
 * CBC/PKCS7 key that needs user authentication. encrypt puts the provider-chosen IV in front of
 * the ciphertext, and decrypt splits its input with ActionLogger.unpack, using the first part as
 * IV and the second as ciphertext. No cipher is kept between calls, so close has nothing to
 * release.
 */
package hr.telleza.android.crypto2;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.secret.Pair2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import codec.CipherMode;
import parceling.ActionLogger;

public final class KeystoreCipher implements CipherMode {
  private final String alias;
  private final SecretKey secretKey;

  public KeystoreCipher(String alias) throws TokenException, UnrecoverableKeyException {
    this.alias = new StringBuilder().append(alias).append(TokenConstants.signingKeyAlias).toString();
    try {
      KeyStore ks = KeyStore.getInstance(String.valueOf(TokenConstants.pinSaltKey));
      ks.load(null);
      // getEntry gives null for an unknown alias, so calling getSecretKey on it throws and ends as
      // code -32.
      secretKey = ((KeyStore.SecretKeyEntry) ks.getEntry(this.alias, null)).getSecretKey();
    } catch (UnrecoverableKeyException ukes) {
      // Rethrown unchanged so callers can tell an unusable stored key apart from other failures,
      // which all become -32.
      throw ukes;
    } catch (Exception ignore) {
      throw new TokenException(-32);
    }
  }

  public KeystoreCipher(String alias, boolean hardwareOnly, int maxUsageTime) throws TokenException {
    this.alias = new StringBuilder().append(alias).append(TokenConstants.signingKeyAlias).toString();
    // A non-positive validity is rejected with code -126 before any keystore work starts.
    if (maxUsageTime <= 0) {
      throw new TokenException(-126);
    }
    try {
      KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(this.alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
          .setKeySize(128)
          .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
          .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
          .setUserAuthenticationRequired(true)
          .setUserAuthenticationValidityDurationSeconds(maxUsageTime)
          .build();

      KeyGenerator kg;

      kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, String.valueOf(TokenConstants.pinSaltKey));
      kg.init(spec);
      secretKey = kg.generateKey();
    } catch (Exception e) {
      throw new TokenException(-32);
    }
  }

  @Override public final int getBlockSize() {
    return 0;
  }

  @Override public final byte[] encrypt(byte input[], byte[] flags) throws TokenException {
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      // No IV is passed, so the provider picks one; it is read back after doFinal and stored ahead
      // of the ciphertext.
      cipher.init(Cipher.ENCRYPT_MODE, secretKey);
      byte[] encrypted = cipher.doFinal(input);
      byte[] iv = cipher.getIV();
      // Example: a 16-byte IV and 20 bytes of input padded to 32 give a 48-byte output.
      byte[] output = new byte[iv.length + encrypted.length];
      System.arraycopy(iv, 0, output, 0, iv.length);
      System.arraycopy(encrypted, 0, output, iv.length, encrypted.length);

      // Both parts are already copied into output, so the separate arrays can be wiped.
      ActionLogger.wipeBytes(encrypted);
      ActionLogger.wipeBytes(iv);
      return output;
    } catch (Exception ignore) {
      throw new TokenException(-100);
    }
  }

  @Override public final byte[] decrypt(byte[] input, byte[] flags) throws TokenException {
    Pair2<byte[], byte[]> data;
    try {
      data = ActionLogger.unpack(input);
    } catch (Exception ignore) {
      throw new TokenException(-100);
    }
    // unpack's first element is the IV and its second the ciphertext, matching the layout encrypt
    // writes.
    byte[] decrypts = data.second, ivs = data.first;
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivs));
      byte[] output = cipher.doFinal(decrypts);

      ActionLogger.wipeBytes(ivs);
      ActionLogger.wipeBytes(decrypts);
      return output;
    } catch (Exception ignore) {
      throw new TokenException(-100);
    }
  }

  @Override public final void close() throws IOException {
    // do nothing
  }
}
