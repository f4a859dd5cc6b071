package hr.telleza.android.crypto2;

import java.security.SecureRandom;

/**
 * Same encoding as the other slot clocks, with a width of 300.
 */
public final class SlotClock300 {

    private long jitter;
    private long digit;
    private long baseTime;
    private static final SecureRandom random = new SecureRandom();

    /**
     * Unlike the 500 and 600 clocks, a pass returns 0x00 and a fail returns 0xFF.
     */
    public final int checkSlot(long timestamp) {
        refresh();

        long tail = timestamp / 10L;
        long slot = timestamp - (tail * 10L);
        long expected = slot * 300L;

        return Math.abs(tail - (expected + baseTime)) < 300L ? 0x00 : 0xFF;
    }

    public final long nextValue() {
        refresh();
        baseTime = baseTime + (digit * 300L);
        baseTime = baseTime + jitter;
        return (baseTime * 10L) + digit + 3L - 3L;
    }

    private void refresh() {
        baseTime = (System.currentTimeMillis() / 1000L) - 320025600;
        digit = Math.abs(random.nextLong() % 10L);
        jitter = Math.abs(random.nextLong() % 300L);
    }

    /**
     * The +3 moves the digit, so the result always fails checkSlot if checked promptly.
     */
    public final long nextAlternate() {
        refresh();
        baseTime = baseTime + (digit * 300L);
        baseTime = baseTime + jitter;
        return (baseTime * 10L) + digit + 3L;
    }
}
