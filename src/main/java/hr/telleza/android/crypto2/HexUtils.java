package hr.telleza.android.crypto2;

public final class HexUtils {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Null in gives null out, and an empty array gives an empty string. The output is upper-case
     * with two digits per byte.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        int length = bytes.length;
        char chars[] = new char[length * 2];
        for (int i = 0; i < length; i++) {
            // The mask drops sign extension, so byte -1 becomes 255 and gives "FF".
            int v = bytes[i] & 255;
            chars[i * 2] = HEX_CHARS[v >>> 4];
            chars[i * 2 + 1] = HEX_CHARS[v & 15];
        }

        return new String(chars);
    }

}
