package hr.telleza.android.crypto2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Combines several TimeSource instances; now() reports nextValue() as soon as one source agrees.
 */
public final class CompositeCheck implements TimedFilter {
    private final List<TimeSource> sources = new ArrayList<>();

    public CompositeCheck(TimeSource first, TimeSource... rest) {
        sources.add(first);
        // The constructor always adds first, so sources is never empty.
        sources.addAll(Arrays.asList(rest.clone()));
    }

    @Override
    public final int filter(int mask) {
        SlotClock300 slotClock300 = new SlotClock300();
        // Keeps bits 8 to 11 only; for example, 0x1234 becomes 0x200.
        mask &= 0xf00;
        if (mask > 0 && slotClock300.checkSlot(now()) == 0) {
            return mask;
        }
        return 0;
    }

    @Override
    public final long now() {
        SlotClock300 slotClock300 = new SlotClock300();
        long t;
        if (sources.size() > 0) {
            // Sources are tried in constructor order, and later ones are not called after a match.
            for (TimeSource epox : sources) {
                t = epox.now();
                if (slotClock300.checkSlot(t) == slotClock300.checkSlot(slotClock300.nextValue())) {
                    return slotClock300.nextValue();
                }
            }
        }
        return slotClock300.nextAlternate();
    }
}
