package adapter;

import app.biometric.BiometricListener;

import auth.BiometricCallback;

/**
 * Passes a biometric prompt's end on to the caller's listener: when the prompt has succeeded, the
 * listener is stopped (onStop). Failed attempts, after which the prompt goes on, are not passed on.
 */
public final class ProgressCallback implements BiometricCallback {
    public final BiometricListener listener;
    public final int kind;

    public ProgressCallback(BiometricListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void log() {
    }

    @Override
    public void onSuccess() {
        listener.onStop();
    }
}
