package hr.telleza.android.crypto2;

public final class EmulatorFilter implements TimedFilter {

    private final TimeSource timeSource;

    @Override
    public final int filter(final int salt) {

        final SlotClock600 cl = new SlotClock600();

        // With a zero second nibble, the time source is never consulted.
        final int salt1 = salt & 0x0F0;

        if (salt1 > 0) {

            final long now = now();
            final int res = cl.checkSlot(now);

            // The time source must encode with SlotClock600, where 15 means a pass.
            return res == 15 ? salt1 : 0;
        }

        else return 0;
    }

    @Override
    public final long now() {
        return timeSource.now();
    }

    public EmulatorFilter(TimeSource timeSource) {
        this.timeSource = timeSource;
    }
}
