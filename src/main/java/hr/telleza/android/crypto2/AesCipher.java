/*
 * Wraps a pair of AES/CBC/PKCS7Padding ciphers, one for encryption and one for decryption, both
 * set up once in the constructor from the given key material and an IV decoded from a Base64
 * constant. The key bytes come from calling decrypt on the ProtectedBytes with the IdentityCipher
 * instance. The ready flag is set only when both ciphers were initialised, and encrypt and decrypt
 * check it first. After close both cipher fields are null, so later calls throw.
 */
package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.ProtectedBytes;
import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import codec.CipherMode;

/* AES/CBC cipher keyed by protected key material with a fixed IV */
public final class AesCipher implements CipherMode {
  private static final SecretString ivText
      = new SecretFactory().m0().x().v().p0().D().z().b().n().l()
      .E().n().u0().T().l().I().E().r().n().b().E().l().m().B().B().Z();

  private final ProtectedBytes keyMaterial;
  private Cipher encryptCipher;
  private Cipher decryptCipher;
  private boolean ready;

  public AesCipher(ProtectedBytes keyMaterial) throws TokenException {
    this.keyMaterial = keyMaterial;
    try {
      encryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      // Each cipher gets its own SecretKeySpec, built from a separate decrypt of the key material,
      // and its own IvParameterSpec from a fresh decodeIv call.
      encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyMaterial.decrypt(IdentityCipher.getInstance(), null), "AES"), new IvParameterSpec(decodeIv()));
      decryptCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
      decryptCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyMaterial.decrypt(IdentityCipher.getInstance(), null), "AES"), new IvParameterSpec(decodeIv()));
      ready = true;
    } catch (GeneralSecurityException e) {
      // Algorithm, key or IV problems become code -32; any other exception is swallowed and leaves
      // ready false, so the failure only shows later as code 18 from encrypt or decrypt.
      throw new TokenException(-32);
    } catch (Exception ignore) {

    }
  }

  private static byte[] decodeIv() throws TokenException {
    char[] bytesPrefix = ivText.toCharArray();
    return Base64.decode(new String(bytesPrefix).getBytes(), 0);
  }

  @Override public final int getBlockSize() {
    return encryptCipher.getBlockSize();
  }

  @Override public final byte[] encrypt(byte[] input, byte[] flags) throws TokenException {
    if (!ready) {
      throw new TokenException(18);
    }
    try {
      // doFinal returns the cipher to its state right after init, so each call starts again from
      // the same IV and no chaining carries over between calls.
      return encryptCipher.doFinal(input);
    } catch (Exception ignore) {
      throw new TokenException(-100);
    }
  }

  @Override public final byte[] decrypt(byte input[], byte[] flags) throws TokenException {
    if (!ready) {
      throw new TokenException(18);
    }
    try {
      return decryptCipher.doFinal(input);
    } catch (Exception e) {
      throw new TokenException(-100);
    }
  }

  @Override public final void close() throws IOException {
    encryptCipher = null;
    decryptCipher = null;
  }

}
