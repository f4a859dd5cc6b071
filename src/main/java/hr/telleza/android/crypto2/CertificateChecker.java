package hr.telleza.android.crypto2;

import java.security.cert.Certificate;

public interface CertificateChecker {

    /**
     * Returns true to accept the chain. The implementations here look only at its first entry.
     */
    boolean isTrusted(Certificate[] chain);
}
