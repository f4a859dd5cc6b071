package hr.telleza.android.crypto2;

import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Hashes only the first certificate's encoded public key. A reissued certificate with the same key
 * still matches.
 */
public final class PublicKeyHashChecker implements CertificateChecker {

    private final List<SecretString> trustedHashes;

    public PublicKeyHashChecker(final List<SecretString> trustedHashes) {
        // The list is copied, so later changes to the caller's list have no effect.
        this.trustedHashes = new ArrayList<>(trustedHashes);
    }

    @Override
    public final boolean isTrusted(Certificate[] chain) {
        try {
            final Certificate cert = chain[0];
            // A null or empty chain throws here, because only the exceptions listed below are
            // caught.
            final byte[] hashBytes = Digests.digest2(cert.getPublicKey().getEncoded());
            final SecretString digest = SecretString.fromString(HexCodec.toHexString(hashBytes));
            return trustedHashes.contains(digest.toLowerCase()) || trustedHashes.contains(digest.toUpperCase());
        }

        catch (final NoSuchAlgorithmException | TokenException e) {
            return false;
        }
    }
}
