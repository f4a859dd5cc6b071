/*
 * Checks availability through the androidx BiometricManager, asking about strong biometrics.
 * Permission is checked first, with rules that depend on the Android version. canAuthenticate then
 * either reports success, or its code is looked up in ERROR_CODES and thrown as a TokenException.
 */
package app.biometric;

import android.Manifest;
import android.os.Build;

import hr.telleza.android.crypto2.PermissionChecker;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FingerprintAvailabilityChecker implements BiometricAvailability {
    public static final Map<Integer, Integer> ERROR_CODES;
    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        // Unsupported and no-hardware results both map to -102, so the thrown code does not tell
        // them apart.
        aMap.put(androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED, -102);
        aMap.put(androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, -104);
        aMap.put(androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED, -103);
        aMap.put(androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE, -102);
        aMap.put(androidx.biometric.BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED, -99);
        ERROR_CODES = Collections.unmodifiableMap(aMap);
    }

    public final androidx.biometric.BiometricManager biometricManager;
    public final PermissionChecker permissionChecker;

    public FingerprintAvailabilityChecker(androidx.biometric.BiometricManager aBiometricManager, PermissionChecker aPermissionChecker) {
        biometricManager = aBiometricManager;
        permissionChecker = aPermissionChecker;
    }

    @Override
    public boolean isAvailable() throws TokenException {
        // USE_BIOMETRIC exists only from Android P, so older versions check USE_FINGERPRINT alone;
        // from P on, either permission is enough.
        boolean permissionGranted = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            ? permissionChecker.hasPermission(Manifest.permission.USE_FINGERPRINT) || permissionChecker.hasPermission(Manifest.permission.USE_BIOMETRIC)
            : permissionChecker.hasPermission(Manifest.permission.USE_FINGERPRINT);
        if (permissionGranted) {
            // BIOMETRIC_STRONG limits the check to strong biometrics, the class a
            // CryptoObject-bound prompt requires.
            int aCode = biometricManager.canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG);
            if (aCode == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS) {
                return true;
            }

            Integer aKey = aCode;
            // Unmapped results give -100; a missing permission gives -101 before the manager is
            // asked.
            if (ERROR_CODES.containsKey(aKey)) {
                throw new TokenException(ERROR_CODES.get(aCode));
            }
            throw new TokenException(-100);
        }
        throw new TokenException(-101);
    }
}
