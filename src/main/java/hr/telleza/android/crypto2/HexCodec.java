/*
 * Converts between byte arrays and uppercase hexadecimal text, and every conversion returns null
 * for null input.
 */
package hr.telleza.android.crypto2;

public final class HexCodec {
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] raw) {
        return raw == null ? null : new String(toHexChars(raw));
    }

    public static byte[] fromHexString(String hex) {
        if (hex == null) {
            return null;
        } else {
            int len = hex.length();
            // Each pair of characters makes one byte, so "0aFF" gives 0x0A and 0xFF;
            // Character.digit accepts both cases.
            byte[] data = new byte[len / 2];

            for (int i = 0; i < len; i += 2) {
                data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
            }

            return data;
        }
    }

    public static char[] toHexChars(byte[] raw) {
        if (raw == null) {
            return null;
        } else {
            int length = raw.length;
            char[] hex = new char[length * 2];

            for (int i = 0; i < length; ++i) {
                // Masking with 255 makes the byte unsigned: (byte) -1 becomes 255, whose high and
                // low nibbles are both 15, written as "FF".
                int value = raw[i] & 255;
                int high = value >>> 4;
                int low = value & 15;
                hex[i * 2] = HEX_CHARS[high];
                hex[i * 2 + 1] = HEX_CHARS[low];
            }

            return hex;
        }
    }
}
