package hr.telleza.android.crypto2;

/**
 * What a PBKDF2 key is derived from: the password and the container's salt, iteration count and
 * key length.
 */
public final class KeyDerivationSpec {
    private final String password;
    private final byte[] salt;
    private final int iterationCount;
    private final int keyLength;

    public KeyDerivationSpec(String password, byte[] salt, int iterationCount, int keyLength) {
        this.password = password;
        this.salt = salt;
        this.iterationCount = iterationCount;
        this.keyLength = keyLength;
    }

    public final String getPassword() {
        return password;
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
