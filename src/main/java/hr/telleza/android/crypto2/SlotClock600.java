package hr.telleza.android.crypto2;

import java.security.SecureRandom;

/**
 * A value is tail * 10 + digit, where the tail must fall within 600 of digit * 600 plus the
 * current baseTime.
 */
public final class SlotClock600 {

    private long jitter;
    private long digit;
    private long baseTime;
    private static final SecureRandom random = new SecureRandom();

    /**
     * Returns 0x0F on a pass and 0xF0 on a fail. A nextValue result keeps passing for at least 600
     * seconds.
     */
    public final int checkSlot(long timestamp) {
        refresh();

        long tail = timestamp / 10L;
        long slot = timestamp - (tail * 10L);
        long expected = slot * 600L;

        return Math.abs(tail - (expected + baseTime)) < 600L ? 0x0F : 0xF0;
    }

    public final long nextValue() {
        refresh();
        baseTime = baseTime + (digit * 600L);
        baseTime = baseTime + jitter;
        return (baseTime * 10L) + digit + 3L - 3L;
    }

    private void refresh() {
        baseTime = (System.currentTimeMillis() / 1000L) - 289051400L;
        digit = Math.abs(random.nextLong() % 10L);
        jitter = Math.abs(random.nextLong() % 600L);
    }

    /**
     * The +3 moves the digit (or carries into the tail when digit is 7 or more), so checkSlot
     * returns 0xF0.
     */
    public final long nextAlternate() {
        refresh();
        baseTime = baseTime + (digit * 600L);
        baseTime = baseTime + jitter;
        return (baseTime * 10L) + digit + 3L;
    }
}
