/*
 * Wraps a byte array stream so that reads which would come up short are satisfied with random
 * bytes from SecureRandom.generateSeed. In that case the remaining input is skipped, so every
 * later read on the same stream is random too. I/O errors are rethrown as TokenException -1.
 */
package hr.telleza.android.crypto2;

import app.secret.ProtectedBytes;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.SecureRandom;

public final class RandomByteReader {

    /**
     * With nothing left, returns one random byte instead of failing at end of stream.
     */
    public final byte readByte() throws TokenException {
        try {
            if (stream.available() > 0) {
                return stream.readByte();
            } else {
                DataInputStream s = stream;
                s.skipBytes(s.available());
                return random.generateSeed(1)[0];
            }
        } catch (IOException e) {
            throw new TokenException(-1, e);
        }
    }


    /**
     * Reads b.length bytes when that many remain; otherwise drains the stream and fills all of b
     * with random bytes. With 3 bytes left and an 8-byte request, none of the 3 remaining bytes
     * are used.
     */
    public final void readBytes(byte[] b) throws TokenException {
        try {
            if (stream.available() >= b.length) {
                // One read fills b here, because the stream is backed by a byte array and at least
                // b.length bytes are available.
                stream.read(b);
            } else {
                DataInputStream s = stream;
                s.skipBytes(s.available());
                byte[] s2 = random.generateSeed(b.length);
                System.arraycopy(s2, 0, b, 0, b.length);
                // The temporary random buffer is wiped once it has been copied into b.
                ProtectedBytes.wipe(s2);
            }
        } catch (IOException e) {
            throw new TokenException(-1, e);
        }
    }


    /**
     * Applies the same rule to len bytes at offset; bytes of b outside that range are left
     * untouched.
     */
    public final void readBytes(byte[] b, int offset, int len) throws TokenException {
        try {
            if (stream.available() >= len) {
                stream.read(b, offset, len);
            } else {
                DataInputStream s = stream;
                s.skipBytes(s.available());
                byte[] s2 = random.generateSeed(len);
                System.arraycopy(s2, 0, b, offset, len);
                ProtectedBytes.wipe(s2);
            }
        } catch (IOException e) {
            throw new TokenException(-1, e);
        }
    }


    /**
     * DataInputStream adds no buffering, so available() on the original stream stays in step with
     * reads made here.
     */
    public RandomByteReader(ByteArrayInputStream input) {
        this.stream = new DataInputStream(input);
        try {
            this.random = SecureRandom.getInstance("SHA1PRNG");
        } catch (Exception e) {
            // random stays unset when the algorithm is unavailable
        }
    }


    private DataInputStream stream;
    private SecureRandom random;
}
