package app.biometric;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import app.binding.tabs.AlertDialogBuilder;
import app.prompt.PromptText;

import auth.Authenticator;
import auth.Canceller;
import auth.Loggable;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;

/**
 * The legacy fingerprint prompt (FingerprintManager) behind the facade's Authenticator: it blocks
 * until FingerprintAuthCallback has the first result, like BiometricPromptAuthenticator does for
 * the platform prompt. The system shows no dialog of its own, so the prompt text is not used.
 */
public final class FingerprintAuthenticator implements Authenticator {

    public final FingerprintManager fingerprintManager;
    public final ErrorCodeMapper errorMapper;

    public FingerprintAuthenticator(FingerprintManager aFingerprintManager, ErrorCodeMapper aErrorMapper) {
        fingerprintManager = aFingerprintManager;
        errorMapper = aErrorMapper;
    }

    @Override
    public AlertDialogBuilder authenticate(Canceller canceller, Loggable fallbackHandler, boolean fallbackRequired,
            PromptText promptInfo, Cipher cipher) throws TokenException {
        // Only a CancellationSignal can stop the fingerprint reader, as for the platform prompt.
        if (!(canceller instanceof CancelSignalHolder)) {
            throw new TokenException(-195);
        }
        CancellationSignal cancellationSignal = ((CancelSignalHolder) canceller).cancellationSignal;
        CountDownLatch latch = new CountDownLatch(1);
        AuthResultHolder holder = new AuthResultHolder(1, 0);
        FingerprintAuthCallback callback = new FingerprintAuthCallback(cancellationSignal, latch, errorMapper, holder);
        // Callbacks arrive on the main looper, so the calling thread must not be the main thread.
        fingerprintManager.authenticate(cipher != null ? new FingerprintManager.CryptoObject(cipher) : null,
                cancellationSignal, 0, new FingerprintCallbackDelegate(callback), null);
        try {
            latch.await();
        } catch (InterruptedException e) {
            holder.errorCode = -121;
            cancellationSignal.cancel();
            Thread.currentThread().interrupt();
        }
        return new AlertDialogBuilder(holder.errorCode, holder.cipher);
    }

    @Override
    public int authenticateCode(Canceller canceller, Loggable fallbackHandler, boolean fallbackRequired,
            PromptText promptInfo) throws TokenException {
        return authenticate(canceller, fallbackHandler, fallbackRequired, promptInfo, null).errorCode;
    }
}
