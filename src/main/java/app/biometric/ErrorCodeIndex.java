package app.biometric;

/**
 * The facade's switch table over the biometric mechanism codes (SdkCompat.toMechanismCode), read at
 * code minus one: AndroidX (4) is cancelled through its prompt fragment (1), the legacy (2) and the
 * platform prompt (3) through a cancellation signal (2, 3); code 1 has none (0).
 */
public final class ErrorCodeIndex {
    public static final int[] values = {0, 2, 3, 1};
}
