package hr.telleza.android.crypto2;

import app.secret.SecretFactory;
import app.secret.SecretString;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digests {

    private static final SecretString digestAlgorithm = new SecretFactory().
            secretTransform9().secretSource22().secretTransform2().secretGenerator23().
            secretSource16().secretTransform4().secretGenerator2().newSecretOrNull();

    /**
     * Gets a new MessageDigest on each call, so concurrent callers never share one. Throws if the
     * platform lacks the algorithm.
     */
    public static byte[] digest2(final byte[] input) throws NoSuchAlgorithmException {

        final MessageDigest digest = MessageDigest.getInstance(digestAlgorithm.toString());

        final byte[] hash = digest.digest(input);

        return hash;
    }
}
