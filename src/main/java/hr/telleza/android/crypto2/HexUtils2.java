/*
 * Renders bytes as uppercase hexadecimal, two characters per byte, and passes null through as
 * null.
 */
package hr.telleza.android.crypto2;

public final class HexUtils2 {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            int length = bytes.length;
            char[] chars = new char[length * 2];

            for(int i = 0; i < length; ++i) {
                byte value = bytes[i];
                int index = i * 2;
                // The mask works on the sign-extended int, so negative bytes still yield indexes 0
                // to 15: -1 gives 240 >>> 4 = 15 and 15, i.e. "FF".
                char digit = HEX_DIGITS[(value & 240) >>> 4];
                chars[index] = digit;
                digit = HEX_DIGITS[value & 15];
                ++index;
                chars[index] = digit;
            }

            return new String(chars);
        }
    }
}
