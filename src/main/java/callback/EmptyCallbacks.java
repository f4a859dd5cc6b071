package callback;

import auth.BiometricCallback;

/**
 * The biometric callback used when the caller gives no listener: it ignores every event.
 */
public enum EmptyCallbacks implements BiometricCallback {
    NONE;

    @Override
    public void log() {
    }

    @Override
    public void onSuccess() {
    }
}
