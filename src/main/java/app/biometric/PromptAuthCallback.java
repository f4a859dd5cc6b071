/*
 * Callback for the androidx BiometricPrompt that writes the outcome into a shared AuthResultHolder
 * and releases the waiting thread through the latch. Errors are mapped through the injected
 * mapper, and success stores code 0 with any returned cipher. A failed match either ends the
 * attempt or is only logged, depending on fallbackAllowed.
 */
package app.biometric;

import auth.Canceller;
import auth.Loggable;

import androidx.biometric.BiometricPrompt;

import java.util.concurrent.CountDownLatch;



public final class PromptAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final AuthResultHolder result;
    public final ErrorCodeMapper errorMapper;
    public final Canceller canceller;
    public final Loggable fallbackHandler;
    public final CountDownLatch latch;
    public final boolean fallbackAllowed;

    public PromptAuthCallback(AuthResultHolder aResult,
                       ErrorCodeMapper aErrorMapper,
                       Canceller aCanceller,
                       Loggable aFallback,
                       CountDownLatch aLatch,
                       boolean aFallbackAllowed) {
        result = aResult;
        errorMapper = aErrorMapper;
        canceller = aCanceller;
        fallbackHandler = aFallback;
        latch = aLatch;
        fallbackAllowed = aFallbackAllowed;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // There is no guard here. A repeated terminal call does no harm, because the holder keeps
        // the first code and countDown on a latch already at zero does nothing.
        int aErrorCode = errorMapper.mapErrorCode(errorCode);
        result.setResult(null, aErrorCode);
        latch.countDown();
    }

    @Override
    public void onAuthenticationFailed() {
        if (!fallbackAllowed) {
            result.setResult(null, -115);
            latch.countDown();
            // Cancelling comes after the result is stored, so an error callback caused by the
            // cancel cannot replace -115.
            canceller.cancel();
        }
        else {
            fallbackHandler.log();
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult aResult) {
        BiometricPrompt.CryptoObject cryptoFragmentAuthListener = aResult.getCryptoObject();
        if ((cryptoFragmentAuthListener != null) && (cryptoFragmentAuthListener.getCipher() != null)) {
            result.setResult(cryptoFragmentAuthListener.getCipher(), 0);
        }
        else {
            result.setResult(null, 0);
        }
        latch.countDown();
    }
}
