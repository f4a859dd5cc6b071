/*
 * Pairs a MacAlgorithm type, a KeyEncryptionAlgorithm and an IV, all fixed at construction, with a
 * Key attached afterwards through setKey. getKey returns null until then.
 */
package hr.telleza.android.crypto2;

import java.security.Key;

public final class KeyEnvelope {

    private MacAlgorithm type;
    private KeyEncryptionAlgorithm algorithm;
    private byte[] iv;
    private Key key;

    public final MacAlgorithm getType() {

        return type;
    }

    public final void setKey(Key key) {

        this.key = key;
    }

    public KeyEnvelope(MacAlgorithm type, KeyEncryptionAlgorithm algorithm, byte[] iv) {

        this.type = type;
        this.algorithm = algorithm;
        // The IV array is kept by reference, not copied.
        this.iv = iv;
    }

    public final KeyEncryptionAlgorithm getAlgorithm() {

        return algorithm;
    }

    public final byte[] getIv() {

        return iv;
    }

    public final Key getKey() {

        return key;
    }
}
