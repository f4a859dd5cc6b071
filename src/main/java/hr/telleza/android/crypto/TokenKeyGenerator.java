package hr.telleza.android.crypto;

/**
 * Holds the actions that a token key is generated for.
 */
public final class TokenKeyGenerator {

    /**
     * The TokenKeyGeneratorAction enumerates actions which can be performed on token.
     *
     * LOCK - Action to lock token.
     * UNLOCK - Action to unlock token.
     * UNKNOWN - Unknown action.
     */
    public enum TokenKeyGeneratorAction {
        /**
         * UNKNOWN is declared first, so its ordinal is 0.
         */
        UNKNOWN, LOCK, UNLOCK
    }
}
