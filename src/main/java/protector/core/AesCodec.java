/*
 * Encrypts and decrypts byte arrays with AES in CBC mode without cipher padding, under a key and
 * IV that initKeys makes once per instance from the constructor. encrypt writes a length header,
 * then the data filled up to whole blocks with random bytes, optionally XORed with a repeating
 * padding key and then encrypted. decrypt reads that header, decrypts the rest, undoes the XOR and
 * cuts the result back to the recorded length. Both methods check ready and synchronize on the
 * instance with initKeys.
 */
package protector.core;

import hr.telleza.android.rasp.portal.token.TokenErrorException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCodec implements Closeable {
  public boolean ready;
  public Cipher encryptor;
  public Cipher decryptor;
  /**
   * Static, so each constructor replaces it for every instance; the password, salt, IV and filler
   * bytes all come from it.
   */
  public static SecureRandom random;

  public AesCodec() throws TokenErrorException {
    try {
      random = SecureRandom.getInstance("");
      initKeys();
    } catch (NoSuchAlgorithmException e) {
      throw new TokenErrorException(-31);
    }
  }

  // <editor-fold defaultstate="collapsed" desc="Key provisioning">

  public static char[] randomPassword() {
    final byte[] raw = new byte[256];
    // The raw bytes are wiped in finally whether or not encoding succeeds; any failure, including
    // a call before any instance has set random, returns null instead of throwing.
    try {
      random.nextBytes(raw);
      return Base64.encode(raw).toCharArray();
    } catch (Exception e) {
      return null;
    } finally {
      EncryptedBytes.wipe(raw);
    }
  }

  public synchronized void initKeys() throws TokenErrorException {
    try {
      // Prepare secret key readable by Cipher
      final char[] password = randomPassword();
      final byte[] salt = random.generateSeed(16);
      // Derives a 128-bit key from the random password and a fresh 16-byte salt over 1000
      // iterations; the key's encoded bytes become the AES key.
      final KeySpec spec = new PBEKeySpec(password, salt, 1000, 128);
      final SecretKeyFactory factory = SecretKeyFactory.getInstance("");
      final SecretKey key = factory.generateSecret(spec);
      final byte[] raw = key.getEncoded();
      final SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");

      // Init initialization vector
      final byte[] iv0 = new byte[16];
      random.nextBytes(iv0);
      final IvParameterSpec iv0Spec = new IvParameterSpec(iv0);

      // Init Ciphers
      encryptor = Cipher.getInstance("AES/CBC/NoPadding");
      // Both ciphers get the same key and random IV, and doFinal returns a cipher to this
      // initialized state, so the decryptor undoes what this instance's encryptor produced on
      // every call; output from another instance, with its own key, will not decrypt here.
      encryptor.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv0Spec);
      decryptor = Cipher.getInstance("AES/CBC/NoPadding");
      decryptor.init(Cipher.DECRYPT_MODE, secretKeySpec, iv0Spec);
      ready = true;
    } catch (GeneralSecurityException e) {
      throw new TokenErrorException(-32);
    }
  }
  // </editor-fold>

  @Override
  public void close() {
    clear();
  }

  public synchronized byte[] encrypt(byte[] data, byte[] padding) throws TokenErrorException {
    final ByteArrayOutputStream output;
    final ByteArrayOutputStream mostly;
    byte[] raw;
    try {
      if (!ready) throw new TokenErrorException(18);
      output = new ByteArrayOutputStream();
      mostly = new ByteArrayOutputStream();
      final DataOutputStream out = new DataOutputStream(output);
      final DataOutputStream mostlyOut = new DataOutputStream(mostly);
      // Read before the header is written, so it is 0 and the header bytes never count toward the
      // content size.
      final int sizeBefore = output.toByteArray().length;

      // Cipher block size
      final int dataLength = encryptor.getBlockSize();
      // Write data length
      final int length = data.length;
      // Lengths 0 to 126 take one header byte; 127 and up write the marker 127 and then the length
      // as a 4-byte int, so 300 bytes of data give a 5-byte header.
      if (length < 127) {
        out.writeByte(length);
      } else { // 127+
        out.writeByte(127);
        out.writeInt(data.length);
      }

      // Size of the content rounded up to whole blocks
      int messageLength = sizeBefore + data.length;
      // Empty data still gets one whole block of random filler.
      messageLength = messageLength <= 0 ? 1 : messageLength;
      // Rounds up to whole blocks, since NoPadding accepts nothing else: with 16-byte AES blocks,
      // 20 bytes of data give 2 blocks and messageLength 32, so 12 random bytes follow the data.
      int blocks = messageLength / dataLength;
      if (messageLength % dataLength != 0) {
        blocks++;
      }
      messageLength = blocks * dataLength;

      // Write content
      mostlyOut.write(data);
      if (messageLength > mostly.size()) {
        // Fill the remaining bytes with random data
        final byte[] randomPadding = new byte[messageLength - mostly.size()];
        random.nextBytes(randomPadding);
        mostlyOut.write(randomPadding);
      }
      mostlyOut.flush();
      final byte[] mostlyBuf = mostly.toByteArray();

      try {
        // Null or empty padding skips the XOR; otherwise it repeats over the whole buffer, filler
        // included, and decrypt must get the same padding to restore the data.
        if (padding != null && padding.length > 0) {
          // XOR the content with the padding bytes
          for (int i = 0; i < mostlyBuf.length; i++) {
            mostlyBuf[i] ^= padding[i % padding.length];
          }
        }
        // Append the encrypted content after the length header
        out.write(encryptor.doFinal(mostlyBuf));
        out.flush();
        raw = output.toByteArray();
      } finally {
        // Wipe the plain content buffer
        EncryptedBytes.wipe(mostlyBuf);
      }
    } catch (GeneralSecurityException | IOException e) {
      throw new TokenErrorException(-32);
    }
    return raw;
  }

  /**
   * Expects the layout written by encrypt and returns a new array of exactly the recorded length,
   * with the filler dropped.
   */
  public synchronized byte[] decrypt(byte[] data, byte[] padding) throws TokenErrorException {
    try {
      if (!ready) throw new TokenErrorException(18);
      int dataLength;
      final ByteArrayInputStream input = new ByteArrayInputStream(data);
      try {
        final DataInputStream in = new DataInputStream(input);

        // Read data length
        int length = in.readByte();
        // readByte is signed, so only the marker 127 reaches readInt; a first byte of 128 to 255
        // reads as negative, passes this test and is masked back to its unsigned value.
        if (length < 127) {
          dataLength = length & 0x000000FF;
        } else {
          dataLength = in.readInt();
        }

        int messageLength = input.available();
        final byte[] mostlyBuf = new byte[messageLength];

        in.read(mostlyBuf);
        byte[] result;

        // encrypt always emits whole blocks; other input is extended with random bytes because the
        // NoPadding cipher rejects partial blocks.
        if (messageLength % encryptor.getBlockSize() != 0) {
          // Extend to whole blocks with random bytes
          final int padLen = encryptor.getBlockSize() - (messageLength % encryptor.getBlockSize());
          final byte[] newBuf = new byte[messageLength + padLen];
          final byte[] randomPadding = random.generateSeed(padLen);
          System.arraycopy(mostlyBuf, 0, newBuf, 0, messageLength);
          System.arraycopy(randomPadding, 0, newBuf, messageLength, randomPadding.length);
          result = decryptor.doFinal(newBuf);
        } else {
          result = decryptor.doFinal(mostlyBuf);
        }

        try {
          if (padding != null && padding.length > 0) {
            // XOR the content with the padding bytes
            for (int i = 0; i < result.length; i++) {
              result[i] ^= padding[i % padding.length];
            }
          }

          try (ByteArrayInputStream bis = new ByteArrayInputStream(result)) {
            final DataInputStream dis = new DataInputStream(bis);
            // Extract clear message from result raw data
            final byte[] msgBuf = new byte[dataLength];
            dis.read(msgBuf);
            return msgBuf;
          }
        } finally {
          // Wipe the decrypted buffer
          EncryptedBytes.wipe(result);
        }
      } finally {
        input.close();
      }
    } catch (GeneralSecurityException | IOException e) {
      throw new TokenErrorException(-32);
    }
  }

  public void clear() {
    encryptor = null;
    decryptor = null;
  }
}
