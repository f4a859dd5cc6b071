package hr.telleza.android.crypto2;

/**
 * Contract for a single check that reports its outcome as a long.
 */
public interface Check {
    long check();
}
