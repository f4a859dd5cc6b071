package hr.telleza.android.crypto2;

public interface TimeSource {

    /**
     * The implementations here return SlotClock-encoded values, not wall-clock time.
     */
    long now();
}
