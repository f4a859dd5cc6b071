/*
 * Holds one key entry's KeyEncryptionAlgorithm, data bytes, IV and Key, each set and read
 * independently. No setter validates or copies its argument, so the stored arrays are the caller's
 * own.
 */
package hr.telleza.android.crypto2;

import java.security.Key;

public final class KeyEntry extends DskppSlot {

    /**
     * All four fields start null until set.
     */
    private KeyEncryptionAlgorithm algorithm;
    private byte[] data;
    private byte[] iv;
    private Key key;

    public final void setAlgorithm(KeyEncryptionAlgorithm algorithm) {

        this.algorithm = algorithm;
    }

    public final void setKey(Key key) {

        this.key = key;
    }

    public final void setData(byte[] data) {

        this.data = data;
    }

    public final void setIv(byte[] iv) {

        this.iv = iv;
    }

    public final KeyEncryptionAlgorithm getAlgorithm() {

        return algorithm;
    }

    public final byte[] getData() {

        return data;
    }

    public final byte[] getIv() {

        return iv;
    }

    public final Key getKey() {

        return key;
    }
}
