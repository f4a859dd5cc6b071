/*
 * Unchecked exception whose message is always the fixed missing-identifier text.
 */
package hr.telleza.android.rasp.portal.token;

public final class MissingIdentifierException extends RuntimeException {

    public MissingIdentifierException() {
        super("Missing identifier id");
    }
}
