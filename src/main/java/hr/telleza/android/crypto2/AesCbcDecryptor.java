package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.secret.SecretFactory;
import app.secret.SecretString;

import codec.CipherMode;

/**
 * AES/CBC/PKCS5Padding decryptor initialized with a fixed IV.
 * Not intended for use with encrypting.
 */

public final class AesCbcDecryptor implements CipherMode {

    /**
     * Hex text of the IV. Every instance uses this same IV.
     */
    private static final SecretString IV_TEXT = new SecretFactory()
            .b0().p0().g0().b0().h().R()
            .f0().r().Y().f0().g0().p0()
            .d().a0().b0().D().a0().U()
            .b0().R().b0().U().E().h()
            .b0().h().m0().h().g0().p0()
            .d().f0().Z();

    private Cipher cipher;


    public AesCbcDecryptor(SecretString key)
        throws TokenException
    {
        try {
            // The IV must decode to 16 bytes, the AES block size. Otherwise init throws and the
            // constructor reports -32.
            IvParameterSpec iv = new IvParameterSpec(HexCodec.
                    fromHexString(IV_TEXT.toString()));

            cipher     = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key text is hex, two digits per byte. For example, 32 digits give a 16-byte
            // AES-128 key. Lengths AES does not accept make init fail.
            byte[] bs  = HexCodec.fromHexString(key.toString());
            Key aesKey = new SecretKeySpec(bs, 0, bs.length, "AES");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);

        } catch (GeneralSecurityException e) {
            // The cause is not kept; every setup failure looks the same to the caller.
            throw new TokenException(-32);
        }
    }

    @Override
    public final int getBlockSize() {
        return 0;
    }

    /**
     * Not implemented!
     * @param data         input data
     * @param decrypted    unused
     * @return never returns
     * @throws TokenException always
     */
    @Override
    public final byte[] encrypt (byte[] data, byte[] decrypted)
    throws TokenException {
        throw new TokenException(-32);
    }

    /**
     * Method simply invokes `doFinal` on internal cipher for encrypted data.
     * Nothing more, nothing less.
     * @param data            encrypted data
     * @param encryptedData   unused
     * @return decrypted      in case cipher doesn't throw then return result
     * @throws TokenException if there is exception on underlying
     */
    @Override
    public final byte[] decrypt (
            final byte[] data, final byte[] encryptedData) throws
            TokenException {
        try {
            // doFinal returns the cipher to its initialized state, so one instance can decrypt
            // repeatedly with the same key and IV.
            return cipher.doFinal(data);
        } catch (IllegalBlockSizeException e) {
            // A wrong key or altered data usually shows up as a padding error. Both errors map to
            // -32.
            throw new TokenException(-32);
        } catch (BadPaddingException e) {
            throw new TokenException(-32);
        }
    }

    /**
     * Nothing to release.
     * @throws IOException Not thrown
     */
    @Override
    public final void close() throws IOException { }
}
