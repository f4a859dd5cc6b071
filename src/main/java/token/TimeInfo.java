package token;

/** Where a time-based slot stands: seconds elapsed in the current time step, and the step's length in seconds. */
public final class TimeInfo {
    public final long elapsedTime;
    public final long timestampSize;

    public TimeInfo(long elapsedTime, long timestampSize) {
        this.elapsedTime = elapsedTime;
        this.timestampSize = timestampSize;
    }
}
