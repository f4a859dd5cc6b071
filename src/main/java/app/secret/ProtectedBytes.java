/*
 * Holds a byte value encrypted under one process-wide random 32-byte key. Reads, comparisons and
 * updates decrypt into temporary buffers that are zeroed in finally blocks. The first constructor
 * call lazily creates the shared SHA1PRNG generator, the SecureRandomSource cipher and the key
 * under a class lock, and the other methods use those statics. Values can be built from raw bytes,
 * or from int and long in big-endian order, and read back as int, long or boolean after a length
 * check. recycle wipes the ciphertext and marks the instance unusable; decrypt, increment and the
 * read methods then throw TokenException(11).
 */
package app.secret;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;
import hr.telleza.android.crypto2.SecureRandomSource;

import codec.CipherMode;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

// Keeps a byte array in memory only in encrypted form and wipes plaintext copies after use

public final class ProtectedBytes {

    // Process-wide random key shared by all instances
    static public byte[] key = null;
    /**
     * Shared cipher used with key for every encrypt and decrypt; null until the first constructor
     * runs.
     */
    static public SecureRandomSource cipher = null;
    /**
     * Generator used only to fill key the first time an instance is built.
     */
    static public SecureRandom random = null;

    /**
     * Ciphertext of the current value; recycle sets it to null.
     */
    public byte[] encrypted = null;
    /**
     * Set by recycle and cleared again by encryptAndStore.
     */
    public boolean recycled = false;

    /**
     * Overwrites every byte with zero in place. Null is ignored, so finally blocks can pass
     * buffers that were never assigned, as equals does when the first decrypt throws.
     */
    public static void wipe(byte[] bytes) {

        if (bytes == null)
            return;

        for (int i = 0; i < bytes.length; ++i)
            bytes[i] = 0x00;
    }

    /**
     * Encodes bytes through the given CipherMode, encrypts that encoding with the shared key and
     * replaces the stored ciphertext, clearing the recycled flag.
     */
    public void encryptAndStore(byte[] bytes, CipherMode representation, byte[] formatting) throws TokenException {

        // A null formatting becomes a one-element zero array, the same default that decrypt uses.
        formatting = (formatting != null) ? formatting : new byte[] {0};

        wipe(encrypted);
        byte[] buffer = representation.encrypt(bytes, formatting);
        try {
            encrypted = cipher.encrypt(buffer, key);
            recycled = false;
        } finally {
            // The intermediate encoding is zeroed whether or not encryption succeeds.
            wipe(buffer);
        }
    }

    /**
     * Reverses encryptAndStore: it decrypts with the shared key, then decodes through the given
     * CipherMode and formatting. The returned array belongs to the caller and is not wiped here.
     */
    public byte[] decrypt(CipherMode representation, byte[] formatting) throws TokenException{

        if (recycled)
            throw new TokenException(11);

        formatting = (formatting != null) ? formatting : new byte[]{0};

        byte[] buffer = cipher.decrypt(encrypted, key);
        try {
            return representation.decrypt(buffer, formatting);
        } finally {
            wipe(buffer);
        }
    }

    /**
     * Unlike encryptAndStore, the bytes are encrypted directly with no CipherMode encoding step.
     */
    public ProtectedBytes(byte[] bytes) throws TokenException {

        // The class lock makes the lazy setup of the three statics run once even when instances
        // are created from several threads; the encryption below runs outside the lock.
        synchronized (ProtectedBytes.class) {
            if (random == null){
                try {
                    random = SecureRandom.getInstance("SHA1PRNG");
                } catch (NoSuchAlgorithmException e) {
                    // A missing SHA1PRNG algorithm surfaces as TokenException(-1).
                    throw new TokenException(-1);
                }
            }

            if (cipher == null)
                cipher = new SecureRandomSource();

            // The key is created only once and this class never resets it, so every instance in
            // the process shares it.
            if (key == null) {
                key = new byte[32];
                random.nextBytes(key);
            }
        }

        this.encrypted = cipher.encrypt(bytes, key);
        this.recycled = false;
    }

    public ProtectedBytes() throws TokenException {
        this(new byte[0]);
    }

    /**
     * Stores value as 4 big-endian bytes. Constructor failure yields null here, while fromLong
     * lets the exception through.
     */
    public static ProtectedBytes fromInt(int value) {

        try {
            byte[] bytes = new byte[4];
            // Example: 0x01020304 fills bytes[3]=0x04 first, then 0x03, 0x02 and 0x01. Only the
            // low byte is taken at each step, so the sign-preserving shift does not affect the
            // result.
            for (int i = 3; i >= 0;--i){
                bytes[i] = (byte)(value & 0xFF);
                value >>= 8;
            }

            return new ProtectedBytes(bytes);

        } catch (TokenException e) {
            return null;
        }
    }

    public static ProtectedBytes fromLong(long value) throws TokenException {

        byte[] bytes = new byte[8];
        // Same big-endian fill over 8 bytes: 1L gives seven zero bytes followed by 0x01.
        for (int i = 7; i >= 0 ;--i){
            bytes[i] = (byte)(value & 0xFF);
            value >>= 8;
        }

        return new ProtectedBytes(bytes);
    }

    @Override
    public boolean equals(final Object obj) {

        if (obj == null || !(obj instanceof ProtectedBytes))
            return false;
        ProtectedBytes pb = (ProtectedBytes)obj;

        // A recycled value equals nothing, not even itself.
        if (recycled || pb.recycled)
            return false;
        if (encrypted == null && pb.encrypted == null)
            return true;
        if (encrypted == null || pb.encrypted == null)
            return false;

        // Different ciphertext lengths count as different values without any decryption.
        if (encrypted.length != pb.encrypted.length)
            return false;

        byte[] thisDecrypted = null;
        byte[] objDecrypted = null;

        try {

            thisDecrypted = cipher.decrypt(encrypted, key);
            objDecrypted = cipher.decrypt(pb.encrypted, key);

            if (thisDecrypted.length != objDecrypted.length)
                return false;

            for (int i = 0; i < thisDecrypted.length; ++i) {
                if (thisDecrypted[i] != objDecrypted[i])
                    return false;
            }

            return true;

        } catch (TokenException e) {
            return false;
        } finally {
            wipe(thisDecrypted);
            wipe(objDecrypted);
        }
    }

    /**
     * Decrypts only to measure the plaintext and zeroes it before returning. A recycled value has
     * a null ciphertext and yields 0.
     */
    public int decryptedLength() throws TokenException {

        if (encrypted == null)
            return 0;
        byte[] decrypted = cipher.decrypt(encrypted, key);
        try {
            return (decrypted != null) ? decrypted.length : 0;
        } finally {
            wipe(decrypted);
        }
    }

    public void recycle(){
        if (encrypted != null) {
            wipe(encrypted);
            encrypted = null;
        }
        this.recycled = true;
    }

    // Treats the decrypted bytes as a big-endian counter and adds one with carry
    public void increment() throws TokenException {

        if (recycled)
            throw new TokenException(11);
        if (encrypted == null)
            return;

        byte[] decrypted = cipher.decrypt(encrypted, key);

        try {

            // Example: {0x00, 0xFF} becomes {0x01, 0x00}, because the last byte wraps to zero and
            // the carry adds one to the byte before it. An all-0xFF value wraps to all zeros and
            // the final carry is dropped.
            for (int i = decrypted.length - 1; i >= 0; --i) {
                if (decrypted[i] != (byte) 0xFF) {
                    ++decrypted[i];
                    break;
                }
                else {
                    decrypted[i] = 0x00;
                }
            }

            // The old ciphertext is zeroed before the re-encrypted counter replaces it.
            wipe(encrypted);
            encrypted = cipher.encrypt(decrypted, key);

        } finally {
            wipe(decrypted);
        }
    }

    /**
     * Requires exactly 4 plaintext bytes, else TokenException(10), and folds them big-endian:
     * {0x00,0x00,0x01,0x02} gives 258.
     */
    public int readInt() throws TokenException {

        if (recycled || encrypted == null)
            throw new TokenException(11);
        byte[] decrypted = cipher.decrypt(encrypted, key);

        try {

            if (decrypted == null || decrypted.length != 4)
                throw new TokenException(10);

            int ret = 0;
            for (int i = 0; i < decrypted.length;++i)
                ret = (ret << 8) | ((int)(decrypted[i]) & 0xFF);

            return ret;

        } finally {
            wipe(decrypted);
        }
    }

    /**
     * Same as readInt but requires exactly 8 bytes and builds a long.
     */
    public long readLong() throws TokenException {

        if (recycled || encrypted == null)
            throw new TokenException(11);
        byte[] decrypted = cipher.decrypt(encrypted, key);

        try {

            if (decrypted == null)
                throw new TokenException(10);

            if (decrypted.length != 8)
                throw new TokenException(10, "Size is: " + (decrypted.length / 8));

            long ret = 0;
            for (int i = 0; i < decrypted.length;++i)
                ret = (ret << 8) | ((long)(decrypted[i]) & 0xFF);

            return ret;

        } finally {
            wipe(decrypted);
        }
    }

    /**
     * Requires a single plaintext byte; any nonzero value reads as true.
     */
    public boolean readBoolean() throws TokenException {

        if (recycled || encrypted == null)
            throw new TokenException(11);
        byte[] decrypted = cipher.decrypt(encrypted, key);

        try {

            if (decrypted == null || decrypted.length != 1)
                throw new TokenException(10);

            return decrypted[0] != 0;

        } finally {
            wipe(decrypted);
        }
    }

    // Conversion to printable strings:

    @Override
    public String toString() {

        // The output never contains plaintext or ciphertext. It holds placeholders, whether
        // decryption currently succeeds, the recycled flag, and then Object's default string.
        final String nullStr = "null; ";
        StringBuilder sb = new StringBuilder();
        String encryptedStr;

        // decrypted:

        if (encrypted == null){
            encryptedStr = nullStr;
        }
        else {

            try {
                // The plain value is never shown; it is only decrypted to tell whether it still can be
                sb.append("as string: ");
                sb.append("***");
                sb.append("\n");
                sb.append("; decrypted: ");
                // Decrypts only to test that decryption works, and wipes the result at once; an
                // exception routes to the catch below.
                wipe(cipher.decrypt(encrypted, key));
                sb.append("TODO");
                sb.append("; \n");
            } catch (Exception ex) {
                sb.append("unable to decrypt; \n");
            }

            // encrypted:

            encryptedStr = "encrypted: TODO; \n";
        }

        sb.append(encryptedStr);
        sb.append("recycled: ").append(recycled).append("; \n");
        return sb.toString() + super.toString();
    }
}
