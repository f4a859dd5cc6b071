package app.biometric;

import androidx.biometric.BiometricPrompt;

import app.database2.BiometricAuthenticator;

import auth.Canceller;

public final class FragmentCanceller implements Canceller {
    public BiometricAuthenticator authRequest;

    /**
     * Cancels the prompt that the authenticator started, if any; the library dismisses it.
     */
    @Override
    public void cancel() {
        BiometricAuthenticator biometricAuthenticator = this.authRequest;
        if (biometricAuthenticator != null && biometricAuthenticator.quaternary != null) {
            ((BiometricPrompt) biometricAuthenticator.quaternary).cancelAuthentication();
        }
    }
}
