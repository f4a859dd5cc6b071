package hr.telleza.android.crypto2;

public final class GuardedTimeSource implements TimeSource {

    private final BuildFieldCheck firstProbe;
    private final PropertyCheck secondProbe;
    private final ToolCheck thirdProbe;
    private final ProcessCheck fourthProbe;
    private final NetworkCheck fifthProbe;

    public GuardedTimeSource(
            final BuildFieldCheck firstProbe, final PropertyCheck secondProbe,
            final ToolCheck thirdProbe, final ProcessCheck fourthProbe,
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

            final int sa0 = thirdProbe.checkFifth();

            ta0 = cl.checkSlot(sa0);
            fa0 = cl.checkSlot(cl.nextValue());

            if (ta0 == fa0) {
                now = cl.nextValue();
            }

            else now = cl.nextAlternate();
        }

        else now = cl.nextAlternate();


        final int sa1 = firstProbe.check();
        final int sa2 = secondProbe.check();
        final int sa3 = thirdProbe.checkFirst();
        final int sa4 = thirdProbe.checkSecond();
        final int sa5 = thirdProbe.checkThird();
        final int sa6 = thirdProbe.checkFourth();
        final int sa7 = thirdProbe.checkSixth();
        final int sa8 = fourthProbe.check();
        final int sa9 = fourthProbe.checkAlt();
        final int sa10 = fifthProbe.check();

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
