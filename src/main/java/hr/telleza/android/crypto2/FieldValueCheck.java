package hr.telleza.android.crypto2;

/**
 * Contract that ReflectiveFieldCheck implements: one check whose outcome is returned as a long.
 */
public interface FieldValueCheck {
    long check();
}
