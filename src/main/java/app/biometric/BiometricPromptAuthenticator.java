/*
 * Runs a platform BiometricPrompt and turns its asynchronous outcome into a blocking call.
 * authenticate builds the prompt from PromptText and connects the negative-button listener and the
 * prompt callback to one shared result holder, one cancellation signal and a one-count latch. It
 * then starts the prompt and waits on the latch. The holder keeps the first outcome reported, and
 * the caller gets its error code and cipher back in an AlertDialogBuilder. authenticateCode reuses
 * the same path without a cipher.
 */
package app.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.text.TextUtils;

import app.binding.tabs.AlertDialogBuilder;

import auth.Authenticator;
import auth.Canceller;
import auth.Loggable;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import app.prompt.PromptText;

public final class BiometricPromptAuthenticator implements Authenticator {

    public final Context context;
    public final ErrorCodeMapper errorMapper;

    /**
     * Shared by all instances; callbacks run on these threads rather than the caller's, so they
     * can still arrive while the caller is blocked in latch.await.
     */
    private static final ExecutorService CALLBACK_EXECUTOR = Executors.newCachedThreadPool();

    public BiometricPromptAuthenticator(Context aContext, ErrorCodeMapper aErrorMapper) {
        context = aContext;
        errorMapper = aErrorMapper;
    }

    @Override
    public AlertDialogBuilder authenticate(Canceller canceller, Loggable fallbackHandler, boolean fallbackRequired, PromptText promptInfo, Cipher cipher) throws TokenException {
        // The prompt needs the CancellationSignal that only a CancelSignalHolder carries, so any
        // other Canceller fails with -195 before anything is shown.
        if (!(canceller instanceof CancelSignalHolder)) {
            throw new TokenException(-195);
        }
        CancellationSignal cancellationSignal = ((CancelSignalHolder)canceller).cancellationSignal;
        CountDownLatch latch = new CountDownLatch(1);
        ExecutorService executor = CALLBACK_EXECUTOR;

        AuthResultHolder holder = new AuthResultHolder(2, 0);
        BiometricPrompt.Builder promptBuilder = new BiometricPrompt.Builder(context);
        promptBuilder.setTitle(promptInfo.title.toString());
        String aSubtitle = promptInfo.subtitle.toString();
        if (!TextUtils.isEmpty(aSubtitle)) {
            promptBuilder.setSubtitle(aSubtitle);
        }
        String aDescription = promptInfo.description.toString();
        if (!TextUtils.isEmpty(aDescription)) {
            promptBuilder.setDescription(aDescription);
        }
        promptBuilder.setNegativeButton(promptInfo.negativeText.toString(), executor, new NegativeButtonListener(holder, cancellationSignal, latch));

        SystemPromptCallback authCallback = new SystemPromptCallback(holder, errorMapper, cancellationSignal, fallbackHandler, latch, fallbackRequired);
        BiometricPrompt prompt = promptBuilder.build();
        // With a cipher, the prompt is bound to a CryptoObject so the cipher can come back through
        // the result; without one, it only checks the user.
        if (cipher != null) {
            prompt.authenticate(new BiometricPrompt.CryptoObject(cipher),
                cancellationSignal, executor, authCallback);
        }
        else {
            prompt.authenticate(cancellationSignal, executor, authCallback);
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the result becomes -121, the prompt is cancelled and the
            // interrupt flag is restored for the caller.
            holder.errorCode = -121;
            cancellationSignal.cancel();
            Thread.currentThread().interrupt();
        }
        return new AlertDialogBuilder(holder.errorCode, holder.cipher);
    }

    @Override
    public int authenticateCode(Canceller canceller, Loggable fallbackHandler, boolean fallbackRequired, PromptText promptInfo) throws TokenException {
        AlertDialogBuilder result = authenticate(canceller, fallbackHandler, fallbackRequired, promptInfo, null);
        return result.errorCode;
    }
}
