/*
 * Cuts a byte array into two equal halves and keeps a leading slice of each, returning both slices
 * in a SplitResult.
 */
package hr.telleza.android.crypto2;

import java.nio.ByteBuffer;

public final class ByteSplitter {

    // Splits the input into two halves and keeps a prefix of each.
    public final ByteSplitter.SplitResult split(byte[] bytes,
                                                int firstCnt, int secondCnt) {
        // Each half is bytes.length / 2 long, so an odd-length input drops its last byte; for 9
        // bytes each half is 4 bytes and byte 8 is never read.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        byte[] firstHalf = new byte[bytes.length / 2];
        buffer.get(firstHalf);
        byte[] secondHalf = new byte[bytes.length / 2];
        buffer.get(secondHalf);
        ByteSplitter.SplitResult result = new ByteSplitter.SplitResult();
        ByteSplitter.SplitResult.setFirst(result, readPrefix(firstHalf, firstCnt));
        ByteSplitter.SplitResult.setSecond(result, readPrefix(secondHalf, secondCnt));

        return result;
    }

    private static byte[] readPrefix(byte[] bytes, int count) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // count must lie between 0 and the half's length: a negative count throws
        // NegativeArraySizeException and a larger one makes get throw BufferUnderflowException.
        byte[] prefix = new byte[count];
        buffer.get(prefix);

        return prefix;
    }

    public static final class SplitResult {
        private byte[] first;
        private byte[] second;

        public final byte[] getFirst() {

            return this.first;
        }

        public final byte[] getSecond() {

            return this.second;
        }

        /**
         * Static setter that stores the array by reference and also returns it.
         */
        public static byte[] setFirst(ByteSplitter.SplitResult result, byte[] first) {

            return result.first = first;
        }

        public static byte[] setSecond(ByteSplitter.SplitResult result, byte[] second) {

            return result.second = second;
        }
    }
}
