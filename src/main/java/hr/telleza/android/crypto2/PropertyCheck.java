package hr.telleza.android.crypto2;

/**
 * Implemented by ReflectiveContextCheck, whose check merges four value comparisons into one
 * outcome.
 */
public interface PropertyCheck {
    long check();
}
