/*
 * Works like BiometricManagerChecker, but it asks the platform BiometricManager about strong
 * biometrics only and always maps the security-update result. Permission is checked first through
 * the injected PermissionChecker. The canAuthenticate result then either returns true or is thrown
 * as a TokenException code.
 */
package app.biometric;

import android.Manifest;
import android.hardware.biometrics.BiometricManager;

import hr.telleza.android.crypto2.PermissionChecker;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CompatBiometricChecker implements BiometricAvailability {
    public static final Map<Integer, Integer> ERROR_CODES;
    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        aMap.put(BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE, -102);
        aMap.put(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, -104);
        aMap.put(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED, -103);
        aMap.put(BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED, -99);
        ERROR_CODES = Collections.unmodifiableMap(aMap);
    }

    public final BiometricManager biometricManager;
    public final PermissionChecker permissionChecker;

    public CompatBiometricChecker(BiometricManager aBiometricManager, PermissionChecker aPermissionChecker) {
        biometricManager = aBiometricManager;
        permissionChecker = aPermissionChecker;
    }

    @Override
    public boolean isAvailable() throws TokenException {
        boolean permissionGranted = permissionChecker.hasPermission(Manifest.permission.USE_BIOMETRIC)
                || permissionChecker.hasPermission(Manifest.permission.USE_FINGERPRINT);
        if (permissionGranted) {
            // Only BIOMETRIC_STRONG is checked, so a device that has only weaker biometrics gets a
            // non-success result here.
            int aCode = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);

            if (aCode == BiometricManager.BIOMETRIC_SUCCESS) {
                return true;
            }

            Integer aKey = aCode;
            // Mapped results throw their SDK code; for example, BIOMETRIC_ERROR_NONE_ENROLLED
            // gives -103. Any other result gives -100, and a missing permission gives -101.
            if (ERROR_CODES.containsKey(aKey)) {
                throw new TokenException(ERROR_CODES.get(aCode));
            }
            throw new TokenException(-100);
        }
        throw new TokenException(-101);
    }
}
