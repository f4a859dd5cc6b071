/*
 * Computes a counter-based one-time password. It takes an HMAC-SHA1 of the decrypted counter
 * bytes, truncates it to a 31-bit number and reduces it to the requested digit count. When the
 * Luhn flag is set it appends a check digit. The digit count, the Luhn flag and a fixed truncation
 * offset arrive as ProtectedBytes and are read again each time they are needed.
 */
package hr.telleza.android.crypto2;

import app.binding2.BindingTarget;
import app.secret.ProtectedBytes;
import app.secret.SecretString;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public final class HotpCalculator {

    private static final int[] powersOfTen = {1, 10, 100, 1000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000};
    /**
     * Entry d is the digit sum of 2*d. For example, 7 doubles to 14 and 1+4 = 5, so the Luhn loop
     * looks up doubled digits instead of computing them.
     */
    private static final int[] doubledDigits = {0, 2, 4, 6, 8, 1, 3, 5, 7, 9};

    public static SecretString generateOtp(byte[] otpKey, ProtectedBytes counterBytes, ProtectedBytes digits, ProtectedBytes doLuhn, ProtectedBytes truncation) throws RuntimeException, TokenException {
        int offset;
        doLuhn.readBoolean();
        digits.readInt();
        int displayDigits;
        if (doLuhn.readBoolean())
            displayDigits = digits.readInt() + 1;
        else
            displayDigits = digits.readInt();

        byte[] hmacHash = OcraCalculator.hmacDigest("HmacSHA1", otpKey, counterBytes.decrypt(IdentityCipher.getInstance(), null));

        int binCode;
        offset = hmacHash[hmacHash.length - 1] & 0xF;

        int truncationOffset = truncation.readInt();
        // A truncation value from 0 to the hash length minus 5 replaces the dynamic offset. For a
        // 20-byte digest that range is 0 to 15; any other value, such as -1, keeps the low nibble
        // of the last byte.
        offset = truncationOffset < 0 || truncationOffset >= (hmacHash.length - 4) ? offset : truncationOffset;

        binCode = (hmacHash[offset] & 0x7f) << 24
                | (hmacHash[offset + 1] & 0xff) << 16
                | (hmacHash[offset + 2] & 0xff) << 8
                | (hmacHash[offset + 3] & 0xff);

        int result = binCode % powersOfTen[digits.readInt()];

        if (doLuhn.readBoolean()) {
            int sum = 0, temp;
            long i = result;
            int remainingDigits = digits.readInt();
            // Walks the digits from the right and doubles the 1st, 3rd, 5th and so on. For 123456
            // with 6 digits the terms are 3,5,8,3,4,1, which sum to 24, so the check digit is 10-4
            // = 6 and the result is 1234566.
            for (boolean odd = true; remainingDigits-- > 0; i /= 10, odd = !odd) {
                temp = (int) (i % 10);
                if (odd)
                    temp = doubledDigits[temp];
                sum += temp;
            }
            temp = sum % 10;
            if (temp > 0)
                temp = 10 - temp;
            result = result * 10 + temp;
        }

        BindingTarget<SecretString> b = new BindingTarget<>(SecretString.fromChars(Integer.toString(result).toCharArray()));
        if (b.target.length() < displayDigits) {
            b = b.buildChunk(displayDigits - b.target.length());
        }
        return b.target;
    }
}
