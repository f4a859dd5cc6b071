/*
 * Wraps a FingerprintAuthCallback and passes every FingerprintManager event through unchanged,
 * except that it filters cancellation errors.
 */
package app.biometric;

import android.hardware.fingerprint.FingerprintManager;

public final class FingerprintCallbackDelegate extends FingerprintManager.AuthenticationCallback {
    public final FingerprintManager.AuthenticationCallback delegate;
    /**
     * False until the first FINGERPRINT_ERROR_CANCELED has been dropped; once true, every cancel
     * error is forwarded.
     */
    public boolean cancelIgnored;

    public FingerprintCallbackDelegate(FingerprintAuthCallback aDelegate) {
        delegate = aDelegate;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        // The first cancellation error is swallowed; later ones are forwarded.
        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED || cancelIgnored) {
            // The dropped first cancel never reaches the wrapped callback, so its finished flag
            // and latch stay unchanged. The attempt ends only on a later cancel or another
            // terminal event.
            delegate.onAuthenticationError(errorCode, errString);
        }
        else {
            cancelIgnored = true;
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        delegate.onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        delegate.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        delegate.onAuthenticationSucceeded(result);
    }
}
