/*
 * Names the single passphrase wrap type and keeps its URI for getUri.
 */
package hr.telleza.android.crypto2;

public enum PassphraseWrapType {
    PASS_PHRASE_WRAP(0, "urn:ietf:params:xml:schema:ietf.params.xml.ns.keyprov:dskpp:passphrase-wrap");

    PassphraseWrapType(int value, String uri) {

        this.uri = uri;
    }

    private final String uri;

    public final String getUri() {

        return this.uri;
    }

}
