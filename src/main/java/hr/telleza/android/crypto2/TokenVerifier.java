package hr.telleza.android.crypto2;

import android.util.Base64;

import app.secret.Pair2;
import app.secret.SecretFactory;
import app.secret.SecretString;

import hr.telleza.android.notificationsdk.payload.InitRecoveryNotificationPayload;
import hr.telleza.android.notificationsdk.payload.MACNotificationPayload;
import hr.telleza.android.notificationsdk.payload.StartRecoveryNotificationPayload;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import org.json.JSONObject;

/**
 * Checks dot-separated header.payload.signature tokens against an RSA public key built from hex
 * modulus and exponent.
 */
public final class TokenVerifier {

    private static final String keyFactoryAlgorithm = new SecretFactory().
            secretSource1().
            secretTransform9().
            secretTransform2().
            newSecretOrNull().toString();

    private static final String signatureAlgorithm = new SecretFactory().
            secretTransform9().
            secretSource22().
            secretTransform2().
            secretSource16().
            secretTransform4().
            secretGenerator2().
            secretGenerator11().
            secretGenerator15().
            secretTransform6().
            secretSource10().
            secretSource1().
            secretTransform9().
            secretTransform2().
            newSecretOrNull().toString();

    private static final String charsetName = new SecretFactory().
            secretGenerator14().
            secretTransform10().
            secretSource26().
            secretGenerator23().
            secretTransform3().
            newSecretOrNull().toString();

    private SecretString modulus;
    private SecretString publicExponent;

    /**
     * Both values are hex strings that are parsed only when a token is checked. A malformed or
     * null value therefore shows up then as TokenException(-1).
     */
    public TokenVerifier(final SecretString modulus, final SecretString publicExponent) {

        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }

    public final MACNotificationPayload verifyMac(final String token) throws TokenException {

        // The token needs at least three dot-separated parts. Any parts after the third are
        // ignored.
        final String[] tokenParts = splitToken(token);

        // The signature covers the first two parts, joined by a dot exactly as received. They must
        // not be decoded or re-encoded before they are checked.
        final String encodedHeaderPayload = tokenParts[0] + "." + tokenParts[1];
        final String encodedSignature = tokenParts[2];

        try {

            final boolean signatureMatch = verifySignature(modulus, publicExponent, encodedHeaderPayload, encodedSignature);

            if (signatureMatch) {
                final MACNotificationPayload macPayload = new MACNotificationPayload(encodedHeaderPayload);
                return macPayload;
            } else {
                // -34 means the signature did not match. The catch below rethrows it unchanged.
                throw new TokenException(-34);
            }


        } catch (final TokenException te) {
            // Caught first, so a -34 from here or from verifySignature is not turned into -1 by
            // the generic catch.
            throw te;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * After the signature check, returns the payload's "l" field (required) and "t" field (empty
     * string when absent).
     */
    public final Pair2 verifyAndDecode(final String token) throws TokenException {

        final String[] tokenParts = splitToken(token);

        final String encodedHeaderPayload = tokenParts[0] + "." + tokenParts[1];
        final String encodedSignature = tokenParts[2];

        try {

            final boolean signatureMatch = verifySignature(modulus, publicExponent, encodedHeaderPayload, encodedSignature);

            if (signatureMatch) {

                // Splits the original token again; index 1 is the payload segment.
                final String[] tokenParts2 = token.split("[.]");
                final String encodedPayload = tokenParts2[1];
                final String decodedPayload = new String(Base64.decode(encodedPayload, Base64.URL_SAFE), Charset.forName(charsetName));

                JSONObject j = new JSONObject(decodedPayload);

                // getString throws when "l" is missing, and the catch below reports that as
                // TokenException(-1).
                final String tid = j.getString("l");
                final String ti2 = j.optString("t");

                Pair2 tiPair = new Pair2(tid, ti2);
                return tiPair;

            } else {
                throw new TokenException(-34);
            }

        } catch (final TokenException te) {
            throw te;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    public static String getVersion() {
        return "11.0.0";
    }

    /**
     * Rebuilds the key on every call from radix-16 strings. For example, modulus "c3" and exponent
     * "010001" give 195 and 65537.
     */
    private static boolean verifySignature(
            final SecretString modulus, final SecretString publicExponent,
            final String encodedHeaderPayload, final String signature
    ) throws TokenException {

        try {
            final KeyFactory keyFactory = KeyFactory.getInstance(keyFactoryAlgorithm);

            final RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(
                    new BigInteger(modulus.toString(), 16),
                    new BigInteger(publicExponent.toString(), 16)
            );

            final PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

            final Signature publicSignature = Signature.getInstance(signatureAlgorithm);
            publicSignature.initVerify(publicKey);
            // Encodes with charsetName, which must match the encoding the signer used for these
            // bytes.
            publicSignature.update(encodedHeaderPayload.getBytes(Charset.forName(charsetName)));

            // A malformed Base64 segment throws IllegalArgumentException. That exception is not in
            // the catch list, so it reaches the caller as -1.
            final byte[] signatureBytes = Base64.decode(signature, Base64.URL_SAFE);

            final boolean signatureMatch = publicSignature.verify(signatureBytes);

            return signatureMatch;

        } catch (final NoSuchAlgorithmException |
                SignatureException |
                InvalidKeySpecException |
                InvalidKeyException e) {

            // Algorithm and key errors give -34, the same code as a signature mismatch.
            throw new TokenException(-34);
        }
    }

    /**
     * String.split drops trailing empty parts, so "a.b." gives two parts. A null token, or one
     * with fewer than three parts, gives -1.
     */
    private static String[] splitToken(final String token) throws TokenException {
        try {
            final String[] tokenParts = token.split("[.]");
            if (tokenParts.length < 3) {
                throw new TokenException(-1);
            }

            return tokenParts;
        } catch (final Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Same checks as verifyMac. The payload is built from the signed header.payload text.
     */
    public final InitRecoveryNotificationPayload verifyInitRecovery(final String token) throws TokenException {

        final String[] tokenParts = splitToken(token);

        final String encodedHeaderPayload = tokenParts[0] + "." + tokenParts[1];
        final String encodedSignature = tokenParts[2];

        try {

            final boolean signatureMatch = verifySignature(modulus, publicExponent, encodedHeaderPayload, encodedSignature);

            if (signatureMatch) {
                final InitRecoveryNotificationPayload payload = new InitRecoveryNotificationPayload(encodedHeaderPayload);
                return payload;
            } else {
                throw new TokenException(-34);
            }


        } catch (final TokenException te) {
            throw te;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }

    /**
     * Same checks as verifyMac. The payload is built from the signed header.payload text.
     */
    public final StartRecoveryNotificationPayload verifyStartRecovery(final String token) throws TokenException {

        final String[] tokenParts = splitToken(token);

        final String encodedHeaderPayload = tokenParts[0] + "." + tokenParts[1];
        final String encodedSignature = tokenParts[2];

        try {

            final boolean signatureMatch = verifySignature(modulus, publicExponent, encodedHeaderPayload, encodedSignature);

            if (signatureMatch) {
                final StartRecoveryNotificationPayload payload = new StartRecoveryNotificationPayload(encodedHeaderPayload);
                return payload;
            } else {
                throw new TokenException(-34);
            }


        } catch (final TokenException te) {
            throw te;
        } catch (Exception e) {
            throw new TokenException(-1);
        }
    }
}
