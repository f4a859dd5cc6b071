package hr.telleza.android.crypto2;

import java.security.cert.Certificate;

/**
 * Accepts every chain, including a null or empty one, without looking at it.
 */
public final class AlwaysTrustChecker implements CertificateChecker {

    @Override
    public final boolean isTrusted(Certificate[] chain) {
        return true;
    }
}
