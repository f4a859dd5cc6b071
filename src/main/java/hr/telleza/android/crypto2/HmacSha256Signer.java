/*
 * Computes an HMAC-SHA256 over five strings, keyed with the SHA-256 digest of a secret, and
 * returns the MAC as the text built by HexUtils.toHex; every failure becomes TokenException(-253).
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSha256Signer implements HmacSigner {

    @Override
    public final String sign(String secret, String part1, String part2, String part3, String part4, String part5) throws TokenException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");

            // the MAC key is derived from the secret
            byte[] sha256Bytes = Sha256Digester.getInstance().digest(
                    secret.getBytes(StandardCharsets.UTF_8)
            );

            mac.init(new SecretKeySpec(sha256Bytes, "HmacSHA256"));

            // The five parts go in as UTF-8 bytes with no separators, so "ab","c" and "a","bc"
            // with the other parts equal give the same MAC; a null part throws inside the try and
            // also ends as -253.
            mac.update(part1.getBytes(StandardCharsets.UTF_8));
            mac.update(part2.getBytes(StandardCharsets.UTF_8));
            mac.update(part3.getBytes(StandardCharsets.UTF_8));
            mac.update(part4.getBytes(StandardCharsets.UTF_8));
            mac.update(part5.getBytes(StandardCharsets.UTF_8));

            return HexUtils.toHex(
                    mac.doFinal()
            );

        } catch (Throwable th) {
            throw new TokenException(-253);
        }
    }
}
