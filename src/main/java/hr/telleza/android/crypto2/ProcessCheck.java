package hr.telleza.android.crypto2;

/**
 * Implemented by SystemCommandCheck, where check and checkAlt each return one probe outcome.
 */
public interface ProcessCheck {
    long check();

    long checkAlt();
}
