/*
 * Canceller that owns the CancellationSignal BiometricPromptAuthenticator hands to its prompt;
 * cancel fires it only if it is not already cancelled.
 */
package app.biometric;

import android.os.CancellationSignal;

import auth.Canceller;

public final class CancelSignalHolder implements Canceller {
    public final CancellationSignal cancellationSignal = new CancellationSignal();

    @Override
    public void cancel() {
        CancellationSignal cancellationSignal = this.cancellationSignal;
        if (!cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }
}
