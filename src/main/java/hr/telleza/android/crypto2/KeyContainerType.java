/*
 * Names the one supported key container type and keeps its URI, read back through getUri.
 */
package hr.telleza.android.crypto2;

public enum KeyContainerType {
    PSKC(0, "urn:ietf:params:xml:ns:ietf.params.xml.ns.keyprov:dskpp:pskc-key-container");

    KeyContainerType(int value, String uri) {

        this.uri = uri;
    }

    private final String uri;

    public final String getUri() {
        return this.uri;
    }

}
