package hr.telleza.android.crypto2;

/**
 * The MAC/hash algorithms of the provisioning messages, named by their URI on the wire.
 */
public enum HashAlgorithm {
    SHA256("http://www.w3.org/2001/04/xmldsig-more#hmac-sha256", 32);

    private final String uri;
    private final int digestLength;

    HashAlgorithm(String uri, int digestLength) {
        this.uri = uri;
        this.digestLength = digestLength;
    }

    public final String getUri() {
        return uri;
    }

    /** Bytes of one digest of this algorithm. */
    public final int getDigestLength() {
        return digestLength;
    }

    /** The algorithm named by {@code uri}, compared as KeyEncryptionAlgorithm.fromUri does; null if none. */
    public static HashAlgorithm fromUri(String uri) {
        if (uri == null) {
            return null;
        }
        String addr = uri.trim().replaceAll("\\n", "").replaceAll("\\r", "");
        for (HashAlgorithm algorithm : values()) {
            if (algorithm.uri.equals(addr)) {
                return algorithm;
            }
        }
        return null;
    }
}
