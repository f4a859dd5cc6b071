package hr.telleza.android.crypto2;

/**
 * The PBKDF2 parameters of a key container: salt, iteration count and key length in bits.
 */
public final class KeyParams {
    private final byte[] salt;
    private final int iterationCount;
    private final int keyLength;

    public KeyParams(byte[] salt, int iterationCount, int keyLength) {
        this.salt = salt;
        this.iterationCount = iterationCount;
        this.keyLength = keyLength;
    }

    public final byte[] getSalt() {
        return salt;
    }

    public final int getIterationCount() {
        return iterationCount;
    }

    public final int getKeyLength() {
        return keyLength;
    }
}
