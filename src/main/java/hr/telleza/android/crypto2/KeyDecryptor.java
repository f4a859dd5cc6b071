package hr.telleza.android.crypto2;

import java.nio.ByteBuffer;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the provided key data
 */
public final class KeyDecryptor
{
   /**
    * Key wrapping mode
    */
   private KeyEncryptionAlgorithm keyWrapMode;

   /**
    * Key used to decrypt the data
    */
   private SecretKey masterKey;

   /**
    * Initializes a new instance of the KeyDecryptor class
    * @param keyWrapMode Key wrapping mode
    * @param masterKey Key used to decrypt the data
    */
   public KeyDecryptor(KeyEncryptionAlgorithm keyWrapMode, SecretKey masterKey)
   {
      this.keyWrapMode = keyWrapMode;
      this.masterKey = masterKey;
   }

   /**
    * Layout is a 16-byte IV followed by the ciphertext. For example, 48 bytes give a 16-byte IV
    * and 32 ciphertext bytes, which yield a 16-byte key once the full padding block is removed.
    */
   private Key unwrapAesCbc(byte[] data)
   {
      try
      {
         ByteBuffer buffer = ByteBuffer.wrap(data);

         // Initialization vector 
         byte[] iv = new byte[16];
         // Input shorter than 16 bytes fails here and surfaces as RuntimeException.
         buffer.get(iv);

         // Payload
         byte[] payload = new byte[data.length - 16];
         buffer.get(payload);

         // Create cipher for decryption
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         IvParameterSpec ivSpec = new IvParameterSpec(iv);
         cipher.init(Cipher.DECRYPT_MODE, this.masterKey, ivSpec);

         byte[] encodedKey = cipher.doFinal(payload);

         // The decrypted bytes are labelled AES whatever their length.
         return new SecretKeySpec(encodedKey, "AES");
      }
      catch (Exception e)
      {
         throw new RuntimeException(e);
      }
   }

   /**
    * AES key wrap output is 8 bytes longer than the key, so 24 wrapped bytes unwrap to a 16-byte
    * key.
    */
   private Key unwrapAesKeyWrap(byte[] data)
   {
      try
      {
         Cipher cipher = Cipher.getInstance("AESWrap");
         cipher.init(Cipher.UNWRAP_MODE, this.masterKey);
         return cipher.unwrap(data, "RAW", Cipher.SECRET_KEY);
      }
      catch (Exception e)
      {
         throw new RuntimeException(e);
      }
   }

   public Key unwrapKey(byte[] data)
   {
      // A null mode throws NullPointerException. Any mode other than AES128_KEY_WRAP is treated as
      // AES-CBC.
      switch (keyWrapMode)
      {
         case AES128_KEY_WRAP:
            return unwrapAesKeyWrap(data);
         case AES_CBC_128:
         default:
            return unwrapAesCbc(data);
      }
   }
}
