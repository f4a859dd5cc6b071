package hr.telleza.android.crypto2;

/**
 * level rises with protection: NONE is 0, TRUSTED_EXECUTION_ENVIRONMENT is 1, STRONGBOX is 2.
 */
public enum SecurityLevel {
    NONE(0),
    TRUSTED_EXECUTION_ENVIRONMENT(1),
    STRONGBOX(2);

    public final int level;

    SecurityLevel(int level) {
        this.level = level;
    }
}
