package auth;

/** Cancels a biometric prompt that is showing; the facade hands one to each prompt it opens. */
public interface Canceller {
    void cancel();
}
