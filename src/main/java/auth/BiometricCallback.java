package auth;

/**
 * What the token facade hands a biometric prompt: told of each failed attempt (log) and, once the
 * prompt has ended well, of its success.
 */
public interface BiometricCallback extends Loggable {
    void onSuccess();
}
