/*
 * Maps key encryption algorithm URIs to constants, with a lenient string lookup.
 */
package hr.telleza.android.crypto2;

public enum KeyEncryptionAlgorithm {
    AES_CBC_128("http://www.org.w3.org/2001/04/xmlenc#aes128-cbc"), AES128_KEY_WRAP("http://www.org.w3.org/2001/04/xmlenc#kw-aes128");

    private String uri;

    /**
     * Returns null for null or unknown input. Surrounding whitespace and every CR or LF character
     * are removed before an exact, case-sensitive comparison. For example, the AES128_KEY_WRAP URI
     * followed by CR LF still resolves to AES128_KEY_WRAP.
     */
    public static KeyEncryptionAlgorithm fromUri(String uri) {
        boolean workFlow = uri == null;

        if (workFlow) {
            return null;
        }

        uri = uri.trim().replaceAll("\\n", "").replaceAll("\\r", "");

        String addr = uri;

        for (KeyEncryptionAlgorithm algorithm : KeyEncryptionAlgorithm.getAll()) {
            if (algorithm.uri.equals(addr)) {
                return algorithm;
            }
        }
        return null;
    }

    private KeyEncryptionAlgorithm(String uri) {

        this.uri = uri;
    }

    public final String getUri() {

        return this.uri;
    }

    /**
     * Returns a fresh array, so callers may change it without affecting the enum.
     */
    public static KeyEncryptionAlgorithm[] getAll() {
        return KeyEncryptionAlgorithm.values().clone();
    }
}
