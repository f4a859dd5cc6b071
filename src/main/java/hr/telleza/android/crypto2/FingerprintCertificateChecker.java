package hr.telleza.android.crypto2;

import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compares the digest of the first certificate's full encoding with a fixed list of hex hashes.
 */
public final class FingerprintCertificateChecker implements CertificateChecker {

    private final List<SecretString> trustedHashes;

    public FingerprintCertificateChecker(final List<SecretString> trustedHashes) {
        // The list is copied, so later changes to the caller's list have no effect.
        this.trustedHashes = new ArrayList<>(trustedHashes);
    }

    @Override
    public final boolean isTrusted(final Certificate[] chain) {
        try {
            // A null or empty chain throws here instead of returning false, because only the
            // exceptions listed below are caught.
            final Certificate cert = chain[0];
            final byte[] hashBytes = Digests.digest2(cert.getEncoded());
            final SecretString digest = SecretString.fromString(HexCodec.toHexString(hashBytes));
            // Tries both letter cases, so list entries can be stored as all-lowercase or
            // all-uppercase hex.
            return trustedHashes.contains(digest.toLowerCase()) || trustedHashes.contains(digest.toUpperCase());
        }

        catch (final NoSuchAlgorithmException | CertificateEncodingException | TokenException e) {
            return false;
        }
    }
}
