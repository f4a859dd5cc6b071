package auth;

/** Told of each failed biometric attempt while the prompt lets the user try again. */
public interface Loggable {
    void log();
}
