/*
 * Implementations here return true or throw a TokenException carrying a reason code.
 */
package app.biometric;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

public interface BiometricAvailability {
    boolean isAvailable() throws TokenException;
}
