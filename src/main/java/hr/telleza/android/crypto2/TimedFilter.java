package hr.telleza.android.crypto2;

/**
 * filter returns its own salt bits when it fires, or 0.
 */
public interface TimedFilter extends TimeSource {

    int filter(final int salt);
}
