package hr.telleza.android.crypto2;

import app.secret.ProtectedBytes;
import codec.CipherMode;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

/**
 * Base for AES/CBC ciphers whose key is derived with PBKDF2 from a password and salt supplied by subclasses.
 */
public abstract class AesCipherBase implements CipherMode {
	protected static SecureRandom random;
	private boolean prefixRandomBlock;
	private boolean initialized;
	private Cipher encryptCipher;
	private Cipher decryptCipher;


    /**
     * Creates an initialized cipher without a random prefix block.
     */
    public AesCipherBase() throws TokenException {
        this(true, false);
    }

    /**
     * Derives an AES key with PBKDF2WithHmacSHA1 (1000 iterations).
     *
     * @param password the password
     * @param salt     the salt
     * @param length   key length in bits
     * @return the derived {@link SecretKey}
     */
    public static SecretKey deriveKey(char[] password, byte[] salt, int length) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec keySpec = new PBEKeySpec(password, salt, 1000, length);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        return factory.generateSecret(keySpec);
    }

    public abstract byte[] getIv() throws TokenException;

    public abstract char[] getPassword() throws TokenException;

    public abstract byte[] getSalt() throws TokenException;

    /**
     * Creates a cipher that is not initialized and uses no random prefix block; the argument is not used.
     * {@link #initCiphers()} has to be called before use.
     */
    public AesCipherBase(boolean ignored) throws TokenException {
        this(false, false);
    }

    /**
     * Creates new instance of encrypt/decrypt logic which uses CBC (not CTR).
     *
     * @param initialize        should the ciphers be initialized
     * @param prefixRandomBlock should a block of random data be used.
     */
    public AesCipherBase(boolean initialize, boolean prefixRandomBlock) throws TokenException {
        try {
            random = java.security.SecureRandom.getInstance("SHA1PRNG");
            if (initialize) {
                initCiphers();
            }
            this.prefixRandomBlock = prefixRandomBlock;
        } catch (NoSuchAlgorithmException e) {
            throw new TokenException(-31);
        }
    }

    @Override
    public final int getBlockSize() {
        return encryptCipher.getBlockSize();
    }

    @Override
    public void close() throws IOException {
        encryptCipher = null;
        decryptCipher = null;
    }

    /**
     * Encrypt data buffer with a salt value.
     *
     * @param inputData This data will be encrypted.
     * @param saltData  Padded plain data is XORed with this buffer, repeated cyclically, before encryption.
     * @return encrypted data
     * @throws TokenException
     */
    @Override
    public final synchronized byte[] encrypt(byte[] inputData, byte[] saltData) throws TokenException {
        if (!initialized) {
            throw new TokenException(18);
        }
        byte[] output;
        try (ByteArrayOutputStream buf2 = new ByteArrayOutputStream();
             ByteArrayOutputStream buf = new ByteArrayOutputStream()) {
            DataOutputStream out = new DataOutputStream(buf2);
            DataOutputStream normalBlock = new DataOutputStream(buf);
            buf2.toByteArray();
						/*
						 * Cipher block size
						 */
            int bs = encryptCipher.getBlockSize();
            if (inputData.length < 127) {
                // length is < 127, so we can fit in byte
                out.writeByte(inputData.length);
            } else {
                // length is >= 127, so a marker byte is followed by a 4 byte length
                out.writeByte(0x7F);
                out.writeInt(inputData.length);
            }
            if (prefixRandomBlock) {
                byte[] rndBlock = new byte[bs];
                random.nextBytes(rndBlock);
                normalBlock.write(rndBlock);
            }
            int blocks = (buf.size() + inputData.length) / bs;
            if (((buf.size() + inputData.length) % bs != 0) || ((buf.size() + inputData.length) <= 0)) {
                // next full block needs to be used too?
                blocks++;
            }
            normalBlock.write(inputData);
            if (blocks * bs > buf.size()) {
                byte[] padding = new byte[blocks * bs - buf.size()];
                random.nextBytes(padding);
                normalBlock.write(padding);
            }
            normalBlock.flush();
            byte[] toEncrypt = buf.toByteArray();
            try {
                if (saltData != null && saltData.length > 0) {
                    for (int i = 0; i < toEncrypt.length; i++) {
                        toEncrypt[i] ^= saltData[i % saltData.length];
                    }
                }
                out.write(encryptCipher.doFinal(toEncrypt));
                out.flush();
                output = buf2.toByteArray();
            } finally {
                ProtectedBytes.wipe(toEncrypt);
            }
        } catch (GeneralSecurityException | IOException e) {
            throw new TokenException(-32);
        }

        return output;
    }

    /**
     * Decrypt data buffer with a salt value.
     *
     * @param inputData This data will be decrypted.
     * @param saltData  Decrypted data is XORed with this buffer, repeated cyclically.
     * @return decrypted data
     * @throws TokenException
     */
    @Override
    public final synchronized byte[] decrypt(byte[] inputData, byte[] saltData) throws TokenException {
        if (!initialized) {
            throw new TokenException(18);
        }
        try (ByteArrayInputStream buf = new ByteArrayInputStream(inputData)) {
            DataInputStream in = new DataInputStream(buf);
                /*
                 * Read length
                 */
            int len = in.readByte();
            if (len < 127) {
                // don't need anything else
                len = len & 0xFF;
            } else {
                // >= 127 was used to encode len, so we need extra 4 bytes
                len = in.readInt();
            }
            /*
            * read everything remaining in buf as one big encrypted block
            */
            byte[] total = new byte[buf.available()];
            in.read(total);
						/*
						 * Round to block sizes
						 */
            if (total.length % encryptCipher.getBlockSize() != 0) {
                int toAdd = encryptCipher.getBlockSize() - total.length % encryptCipher.getBlockSize();
                byte[] total2 = new byte[total.length + toAdd];
                byte[] toAddB = random.generateSeed(toAdd);
                System.arraycopy(total, 0, total2, 0, total.length);
                System.arraycopy(toAddB, 0, total2, total.length, toAddB.length);
                total = total2;
            }
            byte[] middle = decryptCipher.doFinal(total);
            try {
                if (saltData != null && saltData.length > 0) {
                    for (int i = 0; i < middle.length; i++) {
                        middle[i] ^= saltData[i % saltData.length];
                    }
                }
                try (ByteArrayInputStream buf2 = new ByteArrayInputStream(middle)) {
                    DataInputStream normalBlock = new DataInputStream(buf2);
                    byte toRet[];
                    if (prefixRandomBlock) {
                        // skip the random prefix block
                        normalBlock.read(new byte[encryptCipher.getBlockSize()]);
                    }
                    toRet = new byte[len];
                    normalBlock.read(toRet);
                    return toRet;
                }
            } finally {
                ProtectedBytes.wipe(middle);
            }

        } catch (GeneralSecurityException | IOException e) {
            throw new TokenException(-32);
        }
    }


    public final synchronized void initCiphers() throws TokenException {
        try {
            SecretKey key = deriveKey(getPassword(), getSalt(), 128);
            IvParameterSpec ivspec = new IvParameterSpec(getIv());
            encryptCipher = Cipher.getInstance("AES/CBC/NoPadding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, ivspec);
            decryptCipher = Cipher.getInstance("AES/CBC/NoPadding");
            decryptCipher.init(Cipher.DECRYPT_MODE, key, ivspec);
            initialized = true;
        } catch (GeneralSecurityException e) {
            throw new TokenException(-32);
        }
    }
}
