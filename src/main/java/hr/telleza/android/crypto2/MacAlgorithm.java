package hr.telleza.android.crypto2;

/**
 * The MAC algorithms of a key container's encrypted data, named by their URI.
 */
public enum MacAlgorithm {
    HMAC_SHA1("http://www.w3.org/2000/09/xmldsig#hmac-sha1");

    private final String uri;

    MacAlgorithm(String uri) {
        this.uri = uri;
    }

    public final String getUri() {
        return uri;
    }

    /** The algorithm named by {@code uri}, compared as KeyEncryptionAlgorithm.fromUri does; null if none. */
    public static MacAlgorithm fromUri(String uri) {
        if (uri == null) {
            return null;
        }
        String addr = uri.trim().replaceAll("\\n", "").replaceAll("\\r", "");
        for (MacAlgorithm algorithm : values()) {
            if (algorithm.uri.equals(addr)) {
                return algorithm;
            }
        }
        return null;
    }
}
