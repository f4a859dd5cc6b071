/*
 * Receives the FingerprintManager events for one attempt and records the first terminal one in a
 * shared AuthResultHolder, then releases the waiting thread through the latch. Errors go through
 * the injected mapper, and a failed match gives -115. Help code 1011 gives -121 and cancels the
 * attempt, while success stores the CryptoObject's cipher with code 0.
 */
package app.biometric;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import java.util.concurrent.CountDownLatch;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final CancellationSignal cancellationSignal;
    public final CountDownLatch latch;
    public final ErrorCodeMapper errorMapper;
    public final AuthResultHolder result;
    /**
     * Set by whichever callback ends the attempt first, so later events neither write the result
     * nor count the latch down again.
     */
    public volatile boolean finished;

    public FingerprintAuthCallback(CancellationSignal aCancellationSignal,
                            CountDownLatch aLatch,
                            ErrorCodeMapper aErrorMapper,
                            AuthResultHolder aResult) {
        cancellationSignal = aCancellationSignal;
        latch = aLatch;
        errorMapper = aErrorMapper;
        result = aResult;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        if (!finished) {
            finished = true;
            // -121 is used only when this signal was already cancelled and the error is
            // FINGERPRINT_ERROR_CANCELED. A cancel error on a live signal, or any other error, is
            // mapped instead; for example, 5 becomes -120 with FingerprintErrorMapper.
            if (!cancellationSignal.isCanceled() || errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                int aErrorCode = errorMapper.mapErrorCode(errorCode);
                result.setResult(null, aErrorCode);
            }
            else {
                result.setResult(null, -121);
            }
            latch.countDown();
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (!finished) {
            finished = true;
            result.setResult(null, -115);
            latch.countDown();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        // Help codes other than 1011 are ignored, and the attempt continues.
        if (!finished && helpCode == 1011) {
            finished = true;
            result.setResult(null, -121);
            cancellationSignal.cancel();
            latch.countDown();
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (!finished) {
            finished = true;
            // Assumes the attempt was started with a CryptoObject.
            this.result.setResult(result.getCryptoObject().getCipher(), 0);
            latch.countDown();
        }
    }
}
