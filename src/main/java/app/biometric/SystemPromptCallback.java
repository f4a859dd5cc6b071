package app.biometric;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import auth.Loggable;

import java.util.concurrent.CountDownLatch;

/**
 * The platform prompt's callback, as PromptAuthCallback is the AndroidX prompt's: it stores the
 * prompt's outcome and releases the thread waiting on the latch.
 */
public final class SystemPromptCallback extends BiometricPrompt.AuthenticationCallback {
    public final AuthResultHolder result;
    public final ErrorCodeMapper errorMapper;
    public final CancellationSignal cancellationSignal;
    public final Loggable fallbackHandler;
    public final CountDownLatch latch;
    public final boolean fallbackAllowed;

    public SystemPromptCallback(AuthResultHolder aResult, ErrorCodeMapper aErrorMapper, CancellationSignal aCancellationSignal,
            Loggable aFallback, CountDownLatch aLatch, boolean aFallbackAllowed) {
        result = aResult;
        errorMapper = aErrorMapper;
        cancellationSignal = aCancellationSignal;
        fallbackHandler = aFallback;
        latch = aLatch;
        fallbackAllowed = aFallbackAllowed;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        result.setResult(null, errorMapper.mapErrorCode(errorCode));
        latch.countDown();
    }

    // A failed attempt ends the prompt with -115 unless the user may try again.
    @Override
    public void onAuthenticationFailed() {
        if (!fallbackAllowed) {
            result.setResult(null, -115);
            latch.countDown();
            cancellationSignal.cancel();
        } else {
            fallbackHandler.log();
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult aResult) {
        BiometricPrompt.CryptoObject cryptoObject = aResult.getCryptoObject();
        result.setResult(cryptoObject != null ? cryptoObject.getCipher() : null, 0);
        latch.countDown();
    }
}
