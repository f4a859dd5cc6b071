package app.biometric;

import auth.Canceller;
import auth.Loggable;

import callback.BiometricCallback;

import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;

import prompt.PromptStrings;

public final class PromptAuthCallback extends BiometricCallback {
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
    public void onError(int errorCode) {
        // Every error ends the wait. The mapped code is stored before countDown, so the waiter
        // reads it.
        int aErrorCode = errorMapper.mapErrorCode(errorCode);
        result.setResult(null, aErrorCode);
        latch.countDown();
    }

    @Override
    public void onFailed() {
        // Without fallback, one failed match ends the attempt with -115 and cancels the prompt.
        // With fallback, only the handler is told and the latch stays closed, so the prompt
        // continues.
        if (!fallbackAllowed) {
            result.setResult(null, -115);
            latch.countDown();
            canceller.cancel();
        }
        else {
            fallbackHandler.log();
        }
    }

    @Override
    public void onSucceeded(androidx.biometric.t_2 aResult) {
        PromptStrings cryptoFragmentAuthListener = aResult.a;
        // A success without a crypto object or cipher still reports code 0, with a null cipher.
        if ((cryptoFragmentAuthListener != null) && ((Cipher) cryptoFragmentAuthListener.b != null)) {
            result.setResult((Cipher) cryptoFragmentAuthListener.b, 0);
        }
        else {
            result.setResult(null, 0);
        }
        latch.countDown();
    }
}
