package hr.telleza.android.crypto2;

public final class DebuggerFilter implements TimedFilter {

    private final TimeSource timeSource;

    @Override
    public final int filter(final int salt) {

        final SlotClock500 cl = new SlotClock500();

        // With a zero low nibble, the time source is never consulted.
        final int salt0 = salt & 0x0F;

        if (salt0 > 0) {

            final long now = now();
            final int res = cl.checkSlot(now);

            // The time source must encode with SlotClock500, where 15 means a pass.
            return res == 15 ? salt0 : 0;
        }

        else return 0;
    }

    @Override
    public final long now() {
        return timeSource.now();
    }

    public DebuggerFilter(TimeSource timeSource) {
        this.timeSource = timeSource;
    }
}
