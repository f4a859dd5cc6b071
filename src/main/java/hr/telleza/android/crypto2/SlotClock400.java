package hr.telleza.android.crypto2;

import java.security.SecureRandom;

/**
 * Same encoding as the other slot clocks, with a width of 400.
 */
public final class SlotClock400 {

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
        long expected = slot * 400L;

        return Math.abs(tail - (expected + baseTime)) < 400L ? 0x00 : 0xFF;
    }

    public final long nextValue() {
        refresh();
        baseTime = baseTime + (digit * 400L);
        baseTime = baseTime + jitter;
        return (baseTime * 10L) + digit + 3L - 3L;
    }

    private void refresh() {
        baseTime = (System.currentTimeMillis() / 1000L) - 420219400;
        digit = Math.abs(random.nextLong() % 10L);
        jitter = Math.abs(random.nextLong() % 400L);
    }

    /**
     * The +3 moves the digit, so the result always fails checkSlot if checked promptly.
     */
    public final long nextAlternate() {
        refresh();
        baseTime = baseTime + (digit * 400L);
        baseTime = baseTime + jitter;
        return (baseTime * 10L) + digit + 3L;
    }
}
