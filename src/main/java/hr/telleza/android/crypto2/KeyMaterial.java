/*
 * Holds data bytes with the HashAlgorithm type given at construction, plus a signature attached
 * later that stays null until setSignature runs.
 */
package hr.telleza.android.crypto2;

public final class KeyMaterial {

    private HashAlgorithm type;
    private byte[] signature;
    private byte[] data;

    public final HashAlgorithm getType() {
        return this.type;
    }

    public final void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public KeyMaterial(HashAlgorithm type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final byte[] getSignature() {
        return this.signature;
    }
}
