/*
 * Checks through the platform BiometricManager whether biometrics can be used, and turns each
 * failure into a TokenException code. isAvailable needs one of two permissions from the injected
 * PermissionChecker. It then calls the no-argument canAuthenticate and looks up any non-success
 * result in ERROR_CODES.
 */
package app.biometric;

import android.Manifest;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

import hr.telleza.android.crypto2.PermissionChecker;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BiometricManagerChecker implements BiometricAvailability {
    /**
     * Maps each platform result to an SDK code; the security-update entry is added only on Android
     * R and later.
     */
    public static final Map<Integer, Integer> ERROR_CODES;
    static {
        Map<Integer, Integer> aMap = new HashMap<>();
        aMap.put(BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE, -102);
        aMap.put(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, -104);
        aMap.put(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED, -103);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            aMap.put(BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED, -99);
        }
        ERROR_CODES = Collections.unmodifiableMap(aMap);
    }

    public final BiometricManager biometricManager;
    public final PermissionChecker permissionChecker;

    public BiometricManagerChecker(BiometricManager aBiometricManager, PermissionChecker aPermissionChecker) {
        biometricManager = aBiometricManager;
        permissionChecker = aPermissionChecker;
    }

    @Override
    public boolean isAvailable() throws TokenException {
        // USE_FINGERPRINT is only queried when USE_BIOMETRIC is refused; if neither is granted the
        // result is -101, and the manager is never asked.
        boolean permissionGranted = permissionChecker.hasPermission(Manifest.permission.USE_BIOMETRIC)
                || permissionChecker.hasPermission(Manifest.permission.USE_FINGERPRINT);
        if (permissionGranted) {
             int aCode = biometricManager.canAuthenticate();

             if (aCode == BiometricManager.BIOMETRIC_SUCCESS) {
                 return true;
             }

             Integer aKey = aCode;
             // Results not in the map become the generic -100.
             if (ERROR_CODES.containsKey(aKey)) {
                 throw new TokenException(ERROR_CODES.get(aCode));
             }
             throw new TokenException(-100);
        }
        throw new TokenException(-101);
    }
}
