package hr.telleza.android.crypto2;

public final class MaskedTamperScore implements TimedFilter {

    private final TimeSource tamperSource;

    private static final int TAMPER_MASK = 0xF000; // 1111 0000 0000 0000

    @Override
    public int filter(int timeSlot) {
        SlotClock400 clock = new SlotClock400();
        // Keeps only bits 12 to 15, so 0x3A7C gives 0x3000.
        int score = timeSlot & TAMPER_MASK;
        // A nonzero score is returned only when the time source's slot checks to 0. Otherwise the
        // result is 0.
        return score > 0 && clock.checkSlot(now()) == 0 ? score : 0;
    }

    @Override
    public long now() {
        return tamperSource.now();
    }

    public MaskedTamperScore(TimeSource timeSource) {
        tamperSource = timeSource;
    }
}
