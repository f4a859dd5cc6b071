package hr.telleza.android.crypto2;

public final class GuardedTimeSource implements TimeSource {

    private final BuildFieldCheck firstProbe;
    private final PropertyCheck secondProbe;
    private final EnvironmentProbe thirdProbe;
    private final ProcessCheck fourthProbe;
    private final NetworkCheck fifthProbe;

    public GuardedTimeSource(
            final BuildFieldCheck firstProbe, final PropertyCheck secondProbe,
            final EnvironmentProbe thirdProbe, final ProcessCheck fourthProbe,
            final NetworkCheck fifthProbe
    ) {
        this.firstProbe = firstProbe;
        this.secondProbe = secondProbe;
        this.thirdProbe = thirdProbe;
        this.fourthProbe = fourthProbe;
        this.fifthProbe = fifthProbe;
    }

    @Override
    public final long now() {

        // Probe results are read as SlotClock600 values; a result passes when it falls in the
        // current window.
        final SlotClock600 cl = new SlotClock600();
        final long alternativeTest1 = fifthProbe.checkAlt();
        long now;

        long ta0 = cl.checkSlot(alternativeTest1);
        long fa0 = cl.checkSlot(cl.nextValue());

        // now is a passing value only when both checkAlt and checkFifth pass.
        if (ta0 == fa0) {

            final long sa0 = thirdProbe.checkClasses();

            ta0 = cl.checkSlot(sa0);
            fa0 = cl.checkSlot(cl.nextValue());

            if (ta0 == fa0) {
                now = cl.nextValue();
            }

            else now = cl.nextAlternate();
        }

        else now = cl.nextAlternate();


        final long sa1 = firstProbe.check();
        final long sa2 = secondProbe.check();
        final long sa3 = thirdProbe.check();
        final long sa4 = thirdProbe.checkAlt();
        final long sa5 = thirdProbe.checkTools();
        final long sa6 = thirdProbe.checkNetwork();
        final long sa7 = thirdProbe.checkProperties();
        final long sa8 = fourthProbe.check();
        final long sa9 = fourthProbe.checkAlt();
        final long sa10 = fifthProbe.check();

        // Pass is 0x0F and fail is 0xF0, so one passing result puts 0x0F into the total.
        final long totalFindings = cl.checkSlot(now) | cl.checkSlot(sa1) | cl.checkSlot(sa2)
                | cl.checkSlot(sa3) | cl.checkSlot(sa4) | cl.checkSlot(sa5)
                | cl.checkSlot(sa6) | cl.checkSlot(sa7) | cl.checkSlot(sa8)
                | cl.checkSlot(sa9) | cl.checkSlot(sa10);

        // Returns a passing value if any of the eleven checks passed, and a failing value only
        // when all failed.
        return (totalFindings & cl.checkSlot(cl.nextValue())) == cl.checkSlot(cl.nextValue())
                ? cl.nextValue() : cl.nextAlternate();
    }
}
