package auth;

import app.binding.tabs.AlertDialogBuilder;
import app.prompt.PromptText;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import javax.crypto.Cipher;

/**
 * Shows a biometric prompt and blocks until it ends: the error code (0 on success) and, when a
 * cipher was given, the cipher the prompt unlocked. The canceller ends a prompt that is showing.
 */
public interface Authenticator {
    AlertDialogBuilder authenticate(Canceller canceller, Loggable fallbackHandler, boolean fallbackRequired,
            PromptText promptText, Cipher cipher) throws TokenException;

    int authenticateCode(Canceller canceller, Loggable fallbackHandler, boolean fallbackRequired,
            PromptText promptText) throws TokenException;
}
