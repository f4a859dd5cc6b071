package app.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.emoji2.text.b_2;

import app.binding.tabs.AlertDialogBuilder;

import app.secret.SecretString;

import auth.Authenticator;
import auth.Canceller;
import auth.Loggable;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

import prompt.PromptStrings;

public final class BiometricPromptAuthenticator implements Authenticator {

    public final Context context;
    public final ErrorCodeMapper errorMapper;

    public BiometricPromptAuthenticator(Context aContext, ErrorCodeMapper aErrorMapper) {
        context = aContext;
        errorMapper = aErrorMapper;
    }

    @Override
    public AlertDialogBuilder authenticate(Canceller canceller, Loggable fallbackHandler, boolean fallbackRequired, PromptStrings promptInfo, Cipher cipher) throws TokenException {
        // Other Canceller types have no CancellationSignal for the platform prompt, so they are
        // rejected with -195.
        if (!(canceller instanceof CancelSignalHolder)) {
            throw new TokenException(-195);
        }
        CancellationSignal cancellationSignal = ((CancelSignalHolder)canceller).cancellationSignal;
        CountDownLatch latch = new CountDownLatch(1);
        // Callbacks and the negative button run on this executor, because the calling thread
        // blocks in latch.await below.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        AuthResultHolder holder = new AuthResultHolder(2, 0);
        b_2.p();
        BiometricPrompt.Builder promptBuilder = b_2.c(context);
        b_2.q(promptBuilder, ((SecretString) promptInfo.a).toString());
        String aSubtitle = ((SecretString)promptInfo.b).toString();
        // An empty subtitle or description is left off the prompt.
        if (!TextUtils.isEmpty(aSubtitle)) {
            b_2.B(promptBuilder, aSubtitle);
        }
        String aDescription = ((SecretString)promptInfo.c).toString();
        if (!TextUtils.isEmpty(aDescription)) {
            b_2.D(promptBuilder, aDescription);
        }
        b_2.r(promptBuilder, ((SecretString) promptInfo.d).toString(), executor, new NegativeButtonListener(holder, cancellationSignal, latch));

        SystemPromptCallback authCallback = new SystemPromptCallback(holder, errorMapper, cancellationSignal, fallbackHandler, latch, fallbackRequired);
        BiometricPrompt prompt = promptBuilder.build();
        // With a cipher, the prompt is bound to it and success can hand a cipher back; without
        // one, only a code comes back.
        if (cipher != null) {
            prompt.authenticate(b_2.d(cipher),
                cancellationSignal, executor, authCallback);
        }
        else {
            prompt.authenticate(cancellationSignal, executor, authCallback);
        }

        try {
            latch.await();
        } catch (InterruptedException e) {
            // Written directly rather than through setResult, so the first-result rule does not
            // apply here.
            holder.errorCode = -121;
        }
        // cipher may be null even when the code is 0.
        return new AlertDialogBuilder(holder.errorCode, holder.cipher);
    }

    @Override
    public int authenticateCode(Canceller canceller, Loggable fallbackHandler, boolean fallbackRequired, PromptStrings promptInfo) throws TokenException {
        // Runs the same blocking flow without a cipher and keeps only the code.
        AlertDialogBuilder result = authenticate(canceller, fallbackHandler, fallbackRequired, promptInfo, null);
        return result.errorCode;
    }
}
