package otp;

/** A time-based one-time password generator over a token's slots. */
public interface TimeOtpProvider {

    /** Overwrites the keys of the slots that can no longer be used with random bytes. */
    void wipeKeys();
}
