package hr.telleza.android.crypto2;

/**
 * Implemented by CommandOutputCheck, where both methods run the same counting over different entry
 * sets.
 */
public interface NetworkCheck {
    long check();

    long checkAlt();
}
