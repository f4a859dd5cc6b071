/*
 * Bundles a KeyParams header, a KeyEnvelope, a KeyGroup of keys and a KeyMaterial for one
 * protected container. All four come from the constructor, and only the key list can be replaced
 * later, through setKeyList.
 */
package hr.telleza.android.crypto2;

public final class ProtectedKeyContainer {

    private KeyParams header;
    private KeyEnvelope envelope;
    private KeyGroup keyList;
    private KeyMaterial metadata;

    public final KeyParams getHeader() {

        return header;
    }

    public final void setKeyList(KeyGroup keyList) {

        this.keyList = keyList;
    }

    /**
     * Arguments are stored as given; null is accepted for any of them.
     */
    public ProtectedKeyContainer(KeyParams header, KeyEnvelope envelope, KeyGroup keyList,
                                 KeyMaterial metadata) {

        this.header = header;
        this.envelope = envelope;
        this.keyList = keyList;
        this.metadata = metadata;
    }

    public final KeyEnvelope getEnvelope() {

        return envelope;
    }

    public final KeyGroup getKeyList() {

        return keyList;
    }

    public final KeyMaterial getMetadata() {

        return metadata;
    }
}
