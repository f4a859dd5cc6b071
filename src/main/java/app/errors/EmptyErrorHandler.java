package app.errors;

public final class EmptyErrorHandler extends Result {
    /**
     * A single shared instance that declares no state of its own.
     */
    public static final EmptyErrorHandler instance = new EmptyErrorHandler();
}
