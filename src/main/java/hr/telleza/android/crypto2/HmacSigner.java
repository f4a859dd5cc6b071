/*
 * Contract for producing a signature string from a secret and five text parts.
 */
package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public interface HmacSigner {

    String sign(String secret, String part1, String part2, String part3, String part4, String part5) throws TokenException;
}
