package hr.telleza.android.crypto2;

import java.security.SecureRandom;

/**
 * A value is tail * 10 + digit. For example, with baseTime 1000, digit 4 and jitter 120, nextValue
 * gives 31204 and checkSlot returns 0x0F. nextAlternate gives 31207, which returns 0xF0.
 */
public final class SlotClock500 {

    private long jitter;
    private long digit;
    private long baseTime;
    private static final SecureRandom random = new SecureRandom();

    /**
     * Refreshes baseTime first. A nextValue result keeps passing for at least 500 seconds.
     */
    public final int checkSlot(long timestamp) {
        refresh();

        long tail = timestamp / 10L;
        long slot = timestamp - (tail * 10L);
        long expected = slot * 500L;

        return Math.abs(tail - (expected + baseTime)) < 500L ? 0x0F : 0xF0;
    }

    public final long nextValue() {
        refresh();
        baseTime = baseTime + (digit * 500L);
        baseTime = baseTime + jitter;
        // The +3 and -3 cancel. nextAlternate keeps the +3, which shifts the digit so the check
        // always fails.
        return (baseTime * 10L) + digit + 3L - 3L;
    }

    private void refresh() {
        baseTime = (System.currentTimeMillis() / 1000L) - 309916800;
        digit = Math.abs(random.nextLong() % 10L);
        jitter = Math.abs(random.nextLong() % 500L);
    }

    public final long nextAlternate() {
        refresh();
        baseTime = baseTime + (digit * 500L);
        baseTime = baseTime + jitter;
        return (baseTime * 10L) + digit + 3L;
    }
}
