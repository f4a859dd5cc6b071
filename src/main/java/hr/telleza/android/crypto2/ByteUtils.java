/*
 * Converts characters to UTF-8 bytes and longs to decimal char arrays without building a String in
 * between.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Objects;

public final class ByteUtils {
    private static final char[] LONG_MIN_VALUE_CHARS = "-9223372036854775808".toCharArray();

    // Encodes to UTF-8 and wipes the intermediate buffers.
    public static byte[] toUtf8Bytes(char[] chars) {
        Charset charset = StandardCharsets.UTF_8;
        Objects.requireNonNull(chars, "chars == null");
        CharBuffer charBuffer = CharBuffer.wrap(chars);
        // charset.encode may return a buffer whose backing array is longer than its content, so
        // only the range from position to limit is copied out.
        ByteBuffer byteBuffer = charset.encode(charBuffer);
        byte[] result = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
        // CharBuffer.wrap shares the caller's array, so the caller's own chars are what gets
        // passed to wipeChars here.
        ActionLogger.wipeChars(charBuffer.array());
        ActionLogger.wipeBytes(byteBuffer.array());

        return result;
    }

    // Formats a long as decimal digits without creating a String.
    public static char[] longToChars(long value) {
        // Math.abs(Long.MIN_VALUE) is still negative, so that one value is answered from the
        // constant instead of going through the digit loop.
        if (value == Long.MIN_VALUE) {
            return LONG_MIN_VALUE_CHARS.clone();
        } else {
            int negative = value < 0L ? 1 : 0;
            // Digit count by repeated division, plus one for a sign. For example, -305 gives 3 + 1 = 4.
            int length = 1 + negative;
            for (long rest = Math.abs(value) / 10L; rest != 0L; rest /= 10L) ++length;
            char[] chars = new char[length];
            long remaining = Math.abs(value);

            char ch;
            int index;
            // Fills slots from the end; for -305 they get '5', '0', '3', then slot 0 gets '0',
            // which the sign below overwrites. An input of 0 yields the single char '0'.
            for(index = length - 1; index >= 0; remaining /= 10L) {
                ch = (char)((int)(48L + remaining % 10L));
                chars[index] = ch;
                --index;
            }

            if (negative != 0) {
                ch = '-';
                chars[0] = ch;
            }

            return chars;
        }
    }
}
