package app.biometric;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.hardware.biometrics.BiometricPrompt;

import app.binding.tabs.AlertDialogBuilder;
import app.prompt.PromptText;
import auth.Loggable;
import support.BiometricSupport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** The platform biometric prompt the token unlock blocks on: its outcome as the SDK's codes. */
@RunWith(RobolectricTestRunner.class)
public class BiometricPromptAuthenticatorTest {
    private final ExecutorService caller = Executors.newSingleThreadExecutor();

    private Future<AlertDialogBuilder> show(BiometricPromptAuthenticator authenticator, boolean fallback, Loggable onFailed)
            throws Exception {
        ShadowBiometricPrompt.reset();
        PromptText texts = new PromptText("Unlock", "", "Confirm it is you", "Cancel");
        Future<AlertDialogBuilder> result = caller.submit(
                () -> authenticator.authenticate(new CancelSignalHolder(), onFailed, fallback, texts, null));
        while (ShadowBiometricPrompt.getCurrentPrompt() == null && !result.isDone()) {
            Thread.sleep(10);
        }
        if (result.isDone()) {
            result.get();
        }
        return result;
    }

    @Test
    public void promptOutcomesBecomeSdkCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BiometricPromptAuthenticator authenticator =
                new BiometricPromptAuthenticator(app, BiometricSupport.from(app).createErrorMapper());
        AtomicInteger failedAttempts = new AtomicInteger();

        Future<AlertDialogBuilder> unlocked = show(authenticator, true, failedAttempts::incrementAndGet);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(0, unlocked.get(5, TimeUnit.SECONDS).errorCode);

        // A failed attempt that may be retried only tells the handler; the lockout then ends the prompt.
        Future<AlertDialogBuilder> lockedOut = show(authenticator, true, failedAttempts::incrementAndGet);
        ShadowBiometricPrompt.failCurrentSessionOnce();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "locked");
        assertEquals(-125, lockedOut.get(5, TimeUnit.SECONDS).errorCode);
        assertEquals(1, failedAttempts.get());

        Future<AlertDialogBuilder> rejected = show(authenticator, false, failedAttempts::incrementAndGet);
        ShadowBiometricPrompt.failCurrentSessionOnce();
        assertEquals(-115, rejected.get(5, TimeUnit.SECONDS).errorCode);
    }
}
