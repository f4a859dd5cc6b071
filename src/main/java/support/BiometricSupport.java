package support;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import app.biometric.BiometricAvailability;
import app.biometric.BiometricManagerChecker;
import app.biometric.ChainedErrorMapper;
import app.biometric.CompatBiometricChecker;
import app.biometric.ErrorCodeMapper;
import app.biometric.FingerprintAuthenticator;
import app.biometric.FingerprintAvailabilityChecker;
import app.biometric.FingerprintErrorMapper;
import app.biometric.QuaternaryErrorMapper;
import app.biometric.QuinaryErrorMapper;
import app.biometric.SecondaryErrorMapper;
import app.biometric.TertiaryErrorMapper;
import hr.telleza.android.crypto2.ContextPermissionChecker;
import hr.telleza.android.crypto2.PermissionChecker;

import menu.ActionMenuCompanion;

/**
 * The device's biometrics as the token facade asks for them: which availability check applies to
 * a biometric mechanism (SdkCompat codes: 2 legacy, 3 the platform prompt, 4 AndroidX).
 */
public final class BiometricSupport {

    public final Context context;
    private final PermissionChecker permissionChecker;

    private BiometricSupport(Context context) {
        this.context = context;
        this.permissionChecker = new ContextPermissionChecker(context, context.getPackageManager());
    }

    public static BiometricSupport from(Context context) {
        return new BiometricSupport(context.getApplicationContext());
    }

    /**
     * The platform prompt is checked through the platform's BiometricManager where it has one (with
     * authenticator types from R on); the legacy and AndroidX mechanisms, and the prompt before Q,
     * through AndroidX's BiometricManager.
     */
    public BiometricAvailability checkAvailability(int mechanismCode) {
        if (mechanismCode == 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? new CompatBiometricChecker(manager, permissionChecker)
                    : new BiometricManagerChecker(manager, permissionChecker);
        }
        return new FingerprintAvailabilityChecker(androidx.biometric.BiometricManager.from(context), permissionChecker);
    }

    /**
     * The prompt's error codes mapped to the SDK's: each table of the chain answers the codes it
     * lists and hands the rest to the one before it.
     */
    public ErrorCodeMapper createErrorMapper() {
        return new QuinaryErrorMapper(new QuaternaryErrorMapper(new TertiaryErrorMapper(
                new SecondaryErrorMapper(new ChainedErrorMapper(new ActionMenuCompanion())))));
    }

    /** The platform's fingerprint service, which stands where the biometric manager is missing (before Q). */
    public FingerprintManager prepareLegacy() {
        return context.getSystemService(FingerprintManager.class);
    }

    /** The legacy fingerprint prompt, its errors mapped through the fingerprint table. */
    public FingerprintAuthenticator createFingerprintAuthenticator() {
        return new FingerprintAuthenticator(prepareLegacy(), new FingerprintErrorMapper());
    }
}
