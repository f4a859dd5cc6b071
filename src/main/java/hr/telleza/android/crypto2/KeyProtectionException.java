package hr.telleza.android.crypto2;

/**
 * Checked exception with no fields or message of its own, so only its type carries meaning.
 */
public final class KeyProtectionException extends Exception {
}
