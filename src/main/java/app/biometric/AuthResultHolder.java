/*
 * Outcome of one authentication, shared by the waiting thread and the callbacks that finish it:
 * the cipher handed back and an error code, which the callbacks here set to 0 on success.
 */
package app.biometric;

import javax.crypto.Cipher;

public final class AuthResultHolder {
    public int mode;
    public volatile Cipher cipher;
    public volatile Integer errorCode;

    public AuthResultHolder(int errorChainMode) {
        this.mode = errorChainMode;
    }

    // Only modes 1 and 2 are kept; any other value falls back to mode 0.
    public AuthResultHolder(int errorChainMode, int ignored) {
        this(errorChainMode == 1 ? 1 : (errorChainMode == 2 ? 2 : 0));
    }

    /**
     * Every mode takes the same path: a write lands only while errorCode is still null, so the
     * first reported outcome wins and later ones, such as a cancel after a success, are dropped.
     */
    public void setResult(Cipher aCipher, Integer aErrorCode) {
        switch (this.mode) {
            case 0:
                if (this.errorCode == null) {
                    errorCode = aErrorCode;
                    cipher = aCipher;
                }
                break;
            case 1:
                if (this.errorCode == null) {
                    errorCode = aErrorCode;
                    cipher = aCipher;
                }
                break;
            default:
                if (this.errorCode == null) {
                    errorCode = aErrorCode;
                    cipher = aCipher;
                }
        }
    }
}
